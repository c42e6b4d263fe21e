package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Query of a property's reported values, paged.
 */
data class DeviceCodeList(
    var pk: String? = null,
    var dk: String? = null,
    var attributeCode: String? = null,
    var startTimestamp: String? = null,
    var endTimestamp: String? = null,
    var page: Int = 1,
    var pageSize: Int = 10,
    var gatewayPk: String? = null,
    var gatewayDk: String? = null
) : QuecBaseModel
