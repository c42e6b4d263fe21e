/*
 * Pairs a BLE device with a flag that records whether it has been reset, and bases equality and
 * hashing on both fields.
 */
package com.galrenex.sdk.smart.config.bean

import app.ble.info.QuecBleDevice

class ResetBleDeviceBean(
    val bleDevice: QuecBleDevice,
    var isReset: Boolean = false
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ResetBleDeviceBean) return false

        if (bleDevice != other.bleDevice) return false
        if (isReset != other.isReset) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bleDevice.hashCode()
        // Because isReset is a var and feeds the hash, flipping it changes hashCode while the
        // object is held in a hash-based collection.
        result = 31 * result + (if (isReset) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ResetBleDeviceBean(bleDevice=$bleDevice, isReset=$isReset)"
    }
}
