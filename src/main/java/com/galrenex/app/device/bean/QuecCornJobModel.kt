package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * A device's cloud timer (cron job): its rule id, type, repeat days, enabled flag and timers (as the cloud gives them).
 */
data class QuecCornJobModel(
    var productKey: String? = null,
    var deviceKey: String? = null,
    var ruleId: String? = null,
    var type: String? = null,
    var dayOfWeek: String? = null,
    var enabled: Boolean? = null,
    var timers: List<Any>? = null
) : QuecBaseModel
