package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * A TSL property of a device with its specs and current value (attributeValue).
 */
data class QuecProductTSLPropertyModel<T>(
    var id: Int = 0,
    var code: String? = null,
    var name: String? = null,
    var subType: String? = null,
    var dataType: String? = null,
    var sort: Int = 0,
    var specs: List<T>? = null,
    var attributeValue: Any? = null
) : QuecBaseModel
