// Stand-in for the CHIP (Matter) controller library, which no registry serves: one attribute write with its TLV value.
package chip.devicecontroller.model;

public final class AttributeWriteRequest {
  private final ChipAttributePath path;
  private final byte[] tlv;

  private AttributeWriteRequest(ChipAttributePath path, byte[] tlv) {
    this.path = path;
    this.tlv = tlv.clone();
  }

  public static AttributeWriteRequest newInstance(long endpointId, long clusterId, long attributeId, byte[] tlv) {
    return new AttributeWriteRequest(ChipAttributePath.newInstance(endpointId, clusterId, attributeId), tlv);
  }

  public ChipAttributePath getPath() {
    return path;
  }

  public byte[] getTlvByteArray() {
    return tlv.clone();
  }
}
