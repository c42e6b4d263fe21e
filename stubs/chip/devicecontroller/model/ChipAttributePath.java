// Stand-in for the CHIP (Matter) controller library, which no registry serves: an attribute path.
package chip.devicecontroller.model;

public final class ChipAttributePath {
  private final long endpointId;
  private final long clusterId;
  private final long attributeId;

  private ChipAttributePath(long endpointId, long clusterId, long attributeId) {
    this.endpointId = endpointId;
    this.clusterId = clusterId;
    this.attributeId = attributeId;
  }

  public static ChipAttributePath newInstance(long endpointId, long clusterId, long attributeId) {
    return new ChipAttributePath(endpointId, clusterId, attributeId);
  }

  /**
   * This returns a plain long, whereas the library returns a ChipPathId, which can also stand for
   * a wildcard.
   */
  public long getEndpointId() {
    return endpointId;
  }

  public long getClusterId() {
    return clusterId;
  }

  public long getAttributeId() {
    return attributeId;
  }

  @Override
  public String toString() {
    return "Endpoint " + endpointId + ", cluster 0x" + Long.toHexString(clusterId) + ", attribute 0x" + Long.toHexString(attributeId);
  }
}
