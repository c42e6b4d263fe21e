/*
 * Opens the pairing window once the earlier RevokeCommissioning request has finished, using the
 * duration, discriminator, setup code and callback held by the ConnectCallback. Both outcomes make
 * the same openPairingWindowWithPINCallback call. A false return means the request could not be
 * sent and is reported as -1 with the stored node id. After a successful send, results reach the
 * caller through the passed callback.
 */
package app.matter.controller;

import chip.devicecontroller.ChipClusters;

import logger.Logger2;

// The pairing window is opened whether or not revoking the previous one succeeded.
class RevokeCallback implements ChipClusters.DefaultClusterCallback{
    final ConnectCallback connectCallback;
    final long devicePointer;

    RevokeCallback(ConnectCallback connectCallback, long devicePointer){
        this.devicePointer = devicePointer;
        this.connectCallback = connectCallback;
    }

    @Override
    public void onError(Exception error) {
        Logger2.logError("MatterDeviceController","revoke error "+error.getMessage());
        // 1000 is the PBKDF iteration count for the PIN verifier; the revoke error itself is only
        // logged.
        boolean ret = connectCallback.controller.openPairingWindowWithPINCallback(devicePointer, connectCallback.duration, 1000,connectCallback.discriminator, connectCallback.setupCode,connectCallback.callback);
        if(ret==false) {
            if(connectCallback.callback!=null)
                connectCallback.callback.onError(-1, (connectCallback.nodeId));
        }
    }

    @Override
    public void onSuccess() {
        // Same call as onError, so a successful revoke is followed by an identical window request.
        boolean ret = connectCallback.controller.openPairingWindowWithPINCallback(devicePointer, connectCallback.duration, 1000,connectCallback.discriminator, connectCallback.setupCode,connectCallback.callback);
        if(ret==false) {
            if(connectCallback.callback!=null)
                connectCallback.callback.onError(-1, (connectCallback.nodeId));
        }

    }
}
