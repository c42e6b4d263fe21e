package com.galrenex.sdk.automate.api.model

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

/**
 * 时间触发实体
 */
data class QuecAutomationTimeModel(
    val type: Int, //时间触发类型
    val time: String?, //时间
    val dayOfWeek: String?, //周期
    var timeZone: String,
    var timeZoneId: String,
) : Serializable, QuecBaseModel
