/*
 * Reports an integer state for a QuecDeviceModel, where the BLE device, exception and message may
 * be null, and a Long time once the device's time is synced.
 */
package device.smartconfig

import app.ble.info.QuecBleDevice
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.sdk.smart.config.bean.SmartConfigException

interface DeviceStateListener {
    fun onDeviceState(device: QuecDeviceModel, state: Int, bleDevice: QuecBleDevice?, errorCode: SmartConfigException?, msg: String?)
    fun onDeviceTimeSynced(device: QuecDeviceModel, time: Long)
}
