package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Body of setOfflineReminder: whether the device's offline reminder is on.
 */
data class OfflineReminder(
    var productKey: String? = null,
    var deviceKey: String? = null,
    var enableOfflineReminder: String? = null
) : QuecBaseModel
