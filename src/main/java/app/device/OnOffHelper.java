/*
 * Turns a ChipClient device-connection request into on/off results delivered only through
 * OnOffCallback. A successful connection becomes a success call with a fixed state, and a
 * connection failure is forwarded as an error. Nothing is returned to the caller; the result
 * arrives whenever the connection attempt completes.
 */
package app.device;

import logger.Logger2;
import app.matter.controller.ChipClient;
import device.control.ConnectedDeviceCallback;

public class OnOffHelper {


    public interface OnOffCallback {
        void onSuccess(long deviceId,int onOff);
        void onError(Exception e);
    }

    /**
     * Reads nothing from the OnOff cluster. On connection it reports on/off as 1 and passes the
     * requested deviceId.
     */
    public static void subscribeOnOff(long deviceId,OnOffCallback callback) {
        ChipClient.getInstance().getConnectedDevice(deviceId, new ConnectedDeviceCallback() {
            @Override
            public void onDeviceConnected(long devicePtr) {
                Logger2.info("matter.OnOffUtils OnOff cluster readPartsListAttribute onSuccess"+" default 1");
                callback.onSuccess(deviceId,1);
            }

            @Override
            public void onConnectionFailure(long nodeId, Exception error) {
                Logger2.error("matter.OnOffUtils"," OnOff cluster onConnectionFailure "+error);
                // Only the exception reaches the caller; the nodeId passed to this method is
                // dropped.
                callback.onError(error);
            }
        });
    }
}
