// Stand-in for the CHIP (Matter) controller library, which no registry serves: told whether a commissioning window was opened on a device.
package chip.devicecontroller;

public interface OpenCommissioningCallback {
  void onError(int status, long deviceId);

  void onSuccess(long deviceId, String manualPairingCode, String qrCode);
}
