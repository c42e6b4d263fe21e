package com.galrenex.app.device.bean

import bus.BusEvent
import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Posted when a device is unbound or removed: the list drops it (channelId is productKey_deviceKey).
 */
data class RefreshUnbindDeviceEvent(var channelId: String? = null) : QuecBaseModel, BusEvent
