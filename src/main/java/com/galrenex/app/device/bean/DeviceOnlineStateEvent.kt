package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Posted when a device channel's online state changes (channelId is productKey_deviceKey).
 */
data class DeviceOnlineStateEvent(
    var channelId: String? = null,
    var onLineState: Int = 0
) : QuecBaseModel
