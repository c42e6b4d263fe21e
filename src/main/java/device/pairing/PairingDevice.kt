package device.pairing

import app.ble.info.QuecBleDevice
import app.ble.info.QuecBleDevice.BleVersion

open class PairingDevice(
    var bleDevice: QuecBleDevice,
    var deviceName: String?,
    var productName: String?,
    var productLogo: String?,

    var bindingMode: Int = 0,

    /** 当前设备是否被手机主动连接并配网过 */
    var isActiveBluetooth: Boolean = false,

    var bindingInfo: Int = 1,

    /**
     * 配网方式，3 为快速配网
     */
    var activeBindingMode: Int = 3,

    /**
     * 是否显示附近添加
     */
    var displayNearBindGuide: Int = 0,

    var itemCode: String = "",

    /** Found by a scan for this very device (name or mac given), so it pairs with the connect timeout. */
    var isDirectConnect: Boolean = false,
) {
    companion object
    
    /**
     * Derived from bleDevice, so replacing bleDevice changes this address.
     */
    val deviceAddress: String
        get() = this.bleDevice.uniqueKey

    val canBind: Boolean
        get() {
            // V1 can never bind; V2 can bind only when not in quick binding (mode 3); any other
            // version can always bind.
            if (this.bleDevice.bleVersion === BleVersion.V1) {
                return false
            } else if (this.bleDevice.bleVersion === BleVersion.V2) {
                return this.activeBindingMode != 3
            } else {
                return true
            }
        }

    /** Whether Wi-Fi provisioning is part of this device's pairing (mode 1 binds over BLE only). */
    val isNetConfig: Boolean
        get() = this.activeBindingMode != 1

    val isQuickBinding: Boolean
        get() = this.activeBindingMode == 3


    /**
     * 判断是否是近场模式绑定
     */
    val isNearBinding: Boolean
        get() = this.activeBindingMode == 2 || this.activeBindingMode == 3
}
