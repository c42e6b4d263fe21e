// Stand-in for the CHIP (Matter) controller library, which no registry serves: looks up the PAA certificate that signed a device's attestation chain.
package chip.devicecontroller;

public interface AttestationTrustStoreDelegate {
  byte[] getProductAttestationAuthorityCert(byte[] skid);
}
