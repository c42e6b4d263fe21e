package com.galrenex.sdk.smart.config.api.bean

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
    @set:JvmName("setIsNative")
    var isNative: Boolean = false
}
