/*
 * Receives the descriptor server list after connection. It passes the list, together with
 * ConnectionListener's login callback and the device id, to
 * MatterCompletionListener.handleServerList. A read error ends the flow with code 0.
 */
package com.galrenex.sdk.matter.client.listener;

import logger.Logger2;

import chip.devicecontroller.ChipClusters;

import java.util.List;

class ServerListCallback implements ChipClusters.DescriptorCluster.ServerListAttributeCallback {
    final ConnectionListener parent;
    final long deviceId;

    ServerListCallback(ConnectionListener parent, long deviceId) {
        this.parent = parent;
        this.deviceId = deviceId;
    }

    @Override
    public void onSuccess(List<Long> value) {
        // The device id is the one captured when the connection succeeded, not a value taken from
        // the result.
        parent.listener.handleServerList(parent.callback, value, deviceId);

    }

    @Override
    public void onError(Exception ex) {
        Logger2.debug("Matter配网", " readServiceList error " + ex.getMessage());
        parent.callback.onError(0, ex);
    }
}
