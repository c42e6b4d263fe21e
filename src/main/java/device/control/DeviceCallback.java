/*
 * Reports a device request's success with a DeviceWrapper, or its failure, tagged by id and code.
 */
package device.control;

import app.matter.DeviceWrapper;

public interface DeviceCallback {

    void onSuccess(long requestId,int requestCode, DeviceWrapper device);

    void onError(long requestId,int requestCode, Throwable e);
}
