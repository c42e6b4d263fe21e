package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * A property's chart, as the panel module reads it: the property's code, each period's label (x) and value (y).
 */
data class QuecPropertyChartListModel(
    var propertyCode: String? = null,
    var xaxisData: List<String>? = null,
    var yaxisData: List<Double>? = null
) : QuecBaseModel
