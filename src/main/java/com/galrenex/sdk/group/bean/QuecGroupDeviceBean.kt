package com.galrenex.sdk.group.bean

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

/**
 * A device that is or may be in a group device: its keys, name, icon and state, and the cloud's check result for
 * it (code 200 or 0 when it can join, else msg says why).
 */
open class QuecGroupDeviceBean(
    var productKey: String? = null,
    var deviceKey: String? = null,
    var deviceName: String? = null,
    var logoImage: String? = null,
    var onlineStatus: Int = 0,
    var isLowPowerProduct: Boolean = false,
    var isLowPowerStatus: Boolean = false,
    var lowPowerAlive: Long = 0,
    var lastOfflineTimeTs: Long = 0,
    var roomName: String? = null,
    var frid: String? = null,
    var code: Int = 0,
    var msg: String? = null
) : QuecBaseModel, Serializable
