package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Query of a property's chart data over a time span.
 */
data class DeviceChartListBean(
    var pk: String? = null,
    var dk: String? = null,
    var attributeCode: String? = null,
    var countType: Int = 0,
    var timeGranularity: Int = 0,
    var startTimestamp: String? = null,
    var endTimestamp: String? = null,
    var gatewayPk: String? = null,
    var gatewayDk: String? = null
) : QuecBaseModel
