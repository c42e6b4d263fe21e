/*
 * Describes the three device-adding actions that SmartConfigManager forwards to a plugged-in
 * delegate: smart config and BLE config by product and device key, and transfer of a device list,
 * each reporting through a QuecSimpleCallBack.
 */
package app.smartconfig;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.galrenex.basic.common.entity.QuecSimpleCallBack;
import com.galrenex.business.device.list.api.model.DeviceModel;

import java.util.List;

public interface DeviceAddHandler {
    void startSmartConfig(Activity currentActivity, String productKey, String deviceKey, QuecSimpleCallBack callback);
    void startBleConfig(Activity currentActivity, String productKey, String deviceKey, QuecSimpleCallBack callback);
    void transferDevices(FragmentActivity currentActivity, List<DeviceModel> deviceModels, QuecSimpleCallBack callback);
}
