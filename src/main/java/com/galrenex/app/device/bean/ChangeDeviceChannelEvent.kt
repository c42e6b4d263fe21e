package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Asks the device channels to switch their send mode (0 to 3; other values mean automatic).
 */
data class ChangeDeviceChannelEvent(
    var model: Int = 0
) : QuecBaseModel
