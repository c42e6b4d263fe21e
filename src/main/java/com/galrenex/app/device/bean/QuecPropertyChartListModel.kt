package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * One point of a property's chart: the period's time and its max, min, average and sum.
 */
data class QuecPropertyChartListModel(
    var timestamp: Long = 0,
    var maxValue: String? = null,
    var minValue: String? = null,
    var avgValue: String? = null,
    var sumValue: String? = null
) : QuecBaseModel
