/*
 * Receives per-device provisioning events: the device being ready, its connection together with
 * the DeviceLink client, and the verification outcome.
 */
package device.provision

import ble.transfer.DeviceLink
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.sdk.smart.config.bean.SmartConfigException

interface ProvisionCallback {
    fun onDeviceReady(device: QuecDeviceModel)
    fun onDeviceConnected(device: QuecDeviceModel, client: DeviceLink)
    /**
     * The exception is nullable, so a verification report may arrive without error detail.
     */
    fun onDeviceVerified(device: QuecDeviceModel,verifyState: Boolean, exception : SmartConfigException?)
}
