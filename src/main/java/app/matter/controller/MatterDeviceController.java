/*
 * Extends the CHIP device controller with app-level commissioning, pairing-window and
 * fabric-removal calls. Both commissioning paths install a MatterCompletionListener through the
 * overridden setCompletionListener, which also installs an AttestationDelegate using that same
 * listener as its AttestationCallback. Attestation failures then wait for confirmAttestation to
 * decide. openPairingWindow and removeFabric first get a connected device pointer and then send
 * cluster commands on endpoint 0.
 */
package app.matter.controller;

import android.bluetooth.BluetoothGatt;

import app.attestation.AttestationCallback;
import app.matter.CommissionCallback;

import chip.devicecontroller.ChipClusters;
import chip.devicecontroller.ChipDeviceController;
import chip.devicecontroller.ControllerParams;
import chip.devicecontroller.NetworkCredentials;
import chip.devicecontroller.OpenCommissioningCallback;
import chip.setuppayload.SetupPayload;

import com.galrenex.sdk.matter.client.listener.MatterCompletionListener;

import device.control.ConnectedDeviceCallback;
import device.control.DeviceCallback;

import java.util.Optional;

public class MatterDeviceController extends ChipDeviceController {

    public MatterDeviceController(ControllerParams params) {
        super(params);
    }

    private void installAttestationDelegate(AttestationCallback callback) {
        // 120 is the fail-safe expiry in seconds used while attestation waits for a decision.
        setDeviceAttestationDelegate(
                120,
                new AttestationDelegate(this, callback));
    }

    public void commissionWifi(
            SetupPayload payload,
            BluetoothGatt gatt,
            int confnId,
            long nodeId,
            NetworkCredentials nwk,
            DeviceCallback callback) {

        close();
        // The listener, and with it the attestation delegate, must be in place before pairing
        // starts so no early event is missed.
        setCompletionListener(new MatterCompletionListener(payload, nodeId, callback));
        try {
            // The PIN comes from the payload here. Only exceptions thrown synchronously are
            // reported with code -1; later outcomes arrive through the listener.
            super.pairDevice(gatt, confnId, nodeId, payload.setupPinCode, nwk);
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(nodeId, -1, e);
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    public void confirmAttestation(long nodeId, int errCode) {
        // Error code 0 continues commissioning and any other value stops it. The first argument is
        // passed through as the device handle given to continueCommissioning.
        continueCommissioning(nodeId, errCode == 0);
    }

    public void commissionWithPin(
            SetupPayload payload, long nodeId, String address, long pinCode, DeviceCallback callback) {
        setCompletionListener(new MatterCompletionListener(payload, nodeId, callback));
        try {
            // Unlike commissionWifi, this takes the PIN from pinCode rather than the payload,
            // uses the fixed port 5540 and passes no network credentials.
            super.pairDeviceWithAddress(nodeId, address, 5540, payload.discriminator, pinCode, null);
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(nodeId, -1, e);
            }
        }
    }

    public void openPairingWindow(long deviceId, int duration, int discriminator, long setupPinCode,OpenCommissioningCallback callback) {
        // Connects, then ConnectCallback revokes any open window before RevokeCallback opens one
        // with these parameters.
        getConnectedDevicePointer(deviceId, new ConnectCallback(this,duration,discriminator,setupPinCode,callback,deviceId));
    }

    @Override
    public void setCompletionListener(CompletionListener listener){
        super.setCompletionListener(listener);
        // Each listener must also implement AttestationCallback, or the cast throws
        // ClassCastException; every call also replaces the attestation delegate.
        installAttestationDelegate((AttestationCallback) listener);
    }

    /**
     * Reads the fabric index of the current session and removes that fabric, so the device drops
     * the fabric this controller uses. Connection, read and remove failures are all reported with
     * code 0, and success reports the NOC response status code.
     */
    public void removeFabric(long nodeId,CommissionCallback callback){
        getConnectedDevicePointer(nodeId, new ConnectedDeviceCallback() {
            @Override
            public void onConnectionFailure(long nodeId, Exception error) {
                if(callback!=null)
                    callback.onError(0,error);
            }

            @Override
            public void onDeviceConnected(long devicePtr) {
                ChipClusters.OperationalCredentialsCluster cluster = new ChipClusters.OperationalCredentialsCluster(devicePtr,0);
                cluster.readCurrentFabricIndexAttribute(new ChipClusters.IntegerAttributeCallback() {
                    @Override
                    public void onError(Exception ex) {
                        if(callback!=null) callback.onError(0,ex);
                    }

                    @Override
                    public void onSuccess(int id) {
                        ChipClusters.OperationalCredentialsCluster.NOCResponseCallback nocResponseCallback = new ChipClusters.OperationalCredentialsCluster.NOCResponseCallback() {
                            @Override
                            public void onError(Exception error) {
                                if(callback!=null)
                                    callback.onError(0,error);
                            }

                            @Override
                            public void onSuccess(Integer statusCode, Optional<Integer> fabricIndex, Optional<String> debugText) {
                                if(callback!=null)
                                    callback.onSuccess(statusCode);
                            }
                        };

                        // id is the fabric index just read, so the removal targets only this
                        // controller's fabric.
                        cluster.removeFabric(nocResponseCallback,id);
                    }
                });
            }
        });
    }
}
