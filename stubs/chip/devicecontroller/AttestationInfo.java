// Stand-in for the CHIP (Matter) controller library, which no registry serves: what a device showed of itself during attestation.
package chip.devicecontroller;

public final class AttestationInfo {
  public final int vendorId;
  public final int productId;

  public AttestationInfo(int vendorId, int productId) {
    this.vendorId = vendorId;
    this.productId = productId;
  }
}
