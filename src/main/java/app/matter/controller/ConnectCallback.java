/*
 * Connects to a node before a new pairing window is opened on it. A failed connection is reported
 * to the OpenCommissioningCallback with code -2 and the node id stored at construction. A
 * successful connection sends RevokeCommissioning on endpoint 0 and passes itself to
 * RevokeCallback, which reads these fields to open the window.
 */
package app.matter.controller;

import chip.devicecontroller.ChipClusters;
import chip.devicecontroller.OpenCommissioningCallback;

import device.control.ConnectedDeviceCallback;

import logger.Logger2;

class ConnectCallback implements ConnectedDeviceCallback{

    final  MatterDeviceController controller;
    final  int duration;
    final int discriminator;
    final long setupCode;
    final OpenCommissioningCallback callback;
    final long nodeId;

    ConnectCallback(MatterDeviceController controller, int duration, int discriminator, long setupCode, OpenCommissioningCallback callback,long nodeId) {
        this.controller = controller;
        this.duration = duration;
        this.discriminator = discriminator;
        this.setupCode = setupCode;
        this.callback = callback;
        this.nodeId = nodeId;
    }

    @Override
    public void onConnectionFailure(long nodeId, Exception error) {
        Logger2.logError("MatterDeviceController", "connect error " + error.getMessage());
        if(callback!=null){
            // Reports this.nodeId, the node asked for, not the id passed in; -2 tells a connection
            // failure apart from the -1 RevokeCallback reports.
            callback.onError(-2,(this.nodeId));
        }
    }

    @Override
    public void onDeviceConnected(long devicePointer) {
        ChipClusters.AdministratorCommissioningCluster cluster = new ChipClusters.AdministratorCommissioningCluster(devicePointer,0);
        // Revoke is sent first so an already open window does not block the new one; 10000 is the
        // timed-invoke timeout in milliseconds.
        cluster.revokeCommissioning(new RevokeCallback(ConnectCallback.this,devicePointer),10000);
    }
}
