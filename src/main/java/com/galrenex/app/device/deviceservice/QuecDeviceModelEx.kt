package com.galrenex.app.device.deviceservice

import com.galrenex.basic.common.entity.QuecDeviceModel

/**
 * A device of a device group as the group's device list gives it: keys under pk and dk.
 */
class QuecDeviceModelEx : QuecDeviceModel() {
    @JvmField
    var pk: String? = null
    @JvmField
    var dk: String? = null
}
