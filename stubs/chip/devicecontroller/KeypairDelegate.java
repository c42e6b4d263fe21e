// Stand-in for the CHIP (Matter) controller library, which no registry serves: the controller's signing key.
package chip.devicecontroller;

public interface KeypairDelegate {
  void generatePrivateKey() throws KeypairException;

  byte[] createCertificateSigningRequest() throws KeypairException;

  byte[] getPublicKey() throws KeypairException;

  byte[] ecdsaSignMessage(byte[] message) throws KeypairException;

  class KeypairException extends Exception {
    public KeypairException(String message) {
      super(message);
    }
  }
}
