package bletransfer

import app.ble.info.QuecBleDevice

/**
 * Scans for BLE devices; each device found goes to callback, a scan that fails to failCallback.
 */
interface DeviceScanner {
    fun scanDevice(
        callback: (QuecBleDevice) -> Unit,
        failCallback: ((Throwable) -> Unit)? = null,
        name: String? = null,
        mac: String? = null
    )
}
