package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Query of a property's statistics compared with earlier periods.
 */
data class DeviceCompareBean(
    var pk: String? = null,
    var dk: String? = null,
    var attributeCode: String? = null,
    var currentTimestamp: String? = null,
    var countType: Int = 0,
    var timeGranularity: String? = null,
    var gatewayPk: String? = null,
    var gatewayDk: String? = null
) : QuecBaseModel
