package app.attestation;

import chip.devicecontroller.AttestationInfo;

/**
 * Told the result of a device's attestation when it did not pass on its own; it decides whether
 * commissioning goes on.
 */
public interface AttestationCallback {
    void onDeviceAttestationCompleted(long devicePtr, AttestationInfo attestationInfo, int errorCode);
}
