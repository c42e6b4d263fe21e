package com.galrenex.business.automate.utils

/**
 * Device types of a picked device: 2 is a device group.
 */
object DeviceTypeUtils {
    fun isGroupDevice(deviceType: Int): Boolean = deviceType == 2
}
