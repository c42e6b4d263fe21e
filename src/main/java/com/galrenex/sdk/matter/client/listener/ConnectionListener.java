/*
 * Turns a controller connection attempt into the start of the post-commissioning read chain. Once
 * the device is connected, it reads the server list. If the connection fails, it reports to the
 * login callback with code 0.
 */
package com.galrenex.sdk.matter.client.listener;

import logger.Logger2;

import com.galrenex.sdk.matter.manager.MatterManager;

import device.control.ConnectedDeviceCallback;

import login.callback.LoginCallback;

class ConnectionListener implements ConnectedDeviceCallback {
    final MatterCompletionListener listener;
    final LoginCallback callback;

    ConnectionListener(MatterCompletionListener listener, LoginCallback callback) {
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public void onDeviceConnected(long deviceId) {
        // Passes this listener and the id to ServerListCallback, so that handleServerList later
        // gets the same login callback and device id.
        MatterManager.getInstance().readServerList(deviceId, new ServerListCallback(this, deviceId));
    }

    @Override
    public void onConnectionFailure(long deviceId, Exception error) {
        Logger2.debug("Matter配网", " onConnectionFailure error " + error.getMessage());
        callback.onError(0, error);
    }
}
