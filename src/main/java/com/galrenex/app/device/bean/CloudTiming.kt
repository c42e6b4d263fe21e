package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * A device's cloud timer as the panel sends it.
 */
data class CloudTiming(
    var productKey: String? = null,
    var deviceKey: String? = null,
    var ruleId: String? = null,
    var type: String? = null,
    var dayOfWeek: String? = null,
    var enabled: Boolean? = null,
    var timers: List<Any>? = null
) : QuecBaseModel
