package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * A property's statistics over a period, for comparison.
 */
data class QuecPropertyStatisticsModel(
    var timeGranularity: String? = null,
    var currentValue: String? = null,
    var previousValue: String? = null
) : QuecBaseModel
