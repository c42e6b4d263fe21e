package app.matter.controller;

import android.os.Handler;
import android.os.Looper;

import app.attestation.AttestationCallback;

import chip.devicecontroller.AttestationInfo;
import chip.devicecontroller.DeviceAttestationDelegate;

/**
 * Continues commissioning on its own only when attestation succeeded; failures go to the app's
 * AttestationCallback, which decides through confirmAttestation.
 */
class AttestationDelegate implements DeviceAttestationDelegate {
    final MatterDeviceController controller;
    final AttestationCallback callback;

    AttestationDelegate(MatterDeviceController controller, AttestationCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    @Override
    public void onDeviceAttestationCompleted(long devicePtr, AttestationInfo attestationInfo, int errorCode) {
        if (errorCode == 0) {
            // Automatically continue if the collection of the credentials went fine.
            // Posted to the main thread instead of being called from inside the attestation
            // callback.
            new Handler(Looper.getMainLooper()).post(() -> controller.continueCommissioning(devicePtr, true));
        } else {
            callback.onDeviceAttestationCompleted(devicePtr, attestationInfo, errorCode);
        }
    }
}
