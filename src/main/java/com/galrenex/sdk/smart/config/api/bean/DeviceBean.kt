package com.galrenex.sdk.smart.config.api.bean

import app.matter.DeviceWrapper
import java.io.Serializable

/**
 * A device on the add screens: its keys, name and picture from the product, how it binds, and
 * its binding state and message while it is being added.
 */
class DeviceBean : Serializable {
    var productKey: String? = null
    var deviceKey: String? = null
    var name: String? = null
    var deviceImage: String? = null
    var deviceBindModel: Int = 0
    var deviceBindState: Int = 0
    var deviceBindPreState: Int = 0
    var messageType: Int = 0
    var message: String? = null
    var bindingTiming: Int = 0
    var progress: Int = 0
    var isRequest: Boolean = false
    /** Keys this device's countdown in ConfigTimerManager. */
    var tag: String? = null
    /** 1 for a Matter device made by this app's maker (it carries pk/dk), 0 for one from another maker. */
    @set:JvmName("setIsNative")
    var isNative: Int = 0

    /** What a Matter device's setup code and commissioning told of it. */
    var deviceType: Int = 0
    var deviceTypeId: Long = 0
    var discriminator: Int = 0
    var matterVendorId: Int = 0
    var matterProductId: Int = 0
    var matterVersion: String? = null
    var nodeId: Long = 0
    var fabricId: Long = 0
    var bindingCode: String? = null
    var deviceInfo: DeviceWrapper? = null
}
