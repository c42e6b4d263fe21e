// Stand-in for the CHIP (Matter) controller library, which no registry serves: the controller's operational credentials.
package chip.devicecontroller;

/**
 * Read through ControllerParams.newBuilder, which takes its delegate and its root and intermediate
 * certificates.
 */
public final class OperationalKeyConfig {
  final KeypairDelegate keypairDelegate;
  final byte[] trustedRootCertificate;
  final byte[] intermediateCertificate;
  final byte[] nodeOperationalCertificate;
  final byte[] ipkEpochKey;

  public OperationalKeyConfig(KeypairDelegate keypairDelegate, byte[] trustedRootCertificate, byte[] intermediateCertificate,
      byte[] nodeOperationalCertificate, byte[] ipkEpochKey) {
    this.keypairDelegate = keypairDelegate;
    this.trustedRootCertificate = trustedRootCertificate;
    this.intermediateCertificate = intermediateCertificate;
    this.nodeOperationalCertificate = nodeOperationalCertificate;
    this.ipkEpochKey = ipkEpochKey;
  }
}
