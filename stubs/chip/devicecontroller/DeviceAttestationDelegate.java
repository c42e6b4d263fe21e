// Stand-in for the CHIP (Matter) controller library, which no registry serves: told the result of a device's attestation during commissioning.
package chip.devicecontroller;

public interface DeviceAttestationDelegate {
  void onDeviceAttestationCompleted(long devicePtr, AttestationInfo attestationInfo, int errorCode);
}
