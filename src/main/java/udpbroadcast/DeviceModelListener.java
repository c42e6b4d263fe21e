/*
 * Callback interface delivering each decoded device model to onDeviceModel.
 */
package udpbroadcast;

import com.galrenex.basic.common.entity.QuecDeviceModel;

public interface DeviceModelListener {
    void onDeviceModel(QuecDeviceModel device);
}
