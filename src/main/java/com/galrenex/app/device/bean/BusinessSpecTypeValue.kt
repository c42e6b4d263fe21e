package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * A property value to show instead of the reported one (resourceValce as the cloud names it).
 */
data class BusinessSpecTypeValue(
    var resourceCode: String? = null,
    var resourceValce: String? = null
) : QuecBaseModel
