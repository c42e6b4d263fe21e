package ble.transfer

import app.ble.info.QuecBleDevice

/**
 * failCallback, name and mac all default to null, so callers may pass only the device callback.
 */
interface BleScanner {

    /**
     * 扫描指定条件的蓝牙设备
     *
     * @param callback 返回查找到的规则设备
     * @param failCallback 扫描失败回调
     * @param name 可选，设备命名规则
     * @param mac 可选，指定mac地址
     */
    fun scanDevice(
        callback: (QuecBleDevice) -> Unit,
        failCallback: ((Throwable) -> Unit)? = null,
        name: String? = null,
        mac: String? = null
    )
}
