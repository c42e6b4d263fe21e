package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * A product's TSL as the group TSL query answers it: the properties with their values.
 */
data class QuecProductTSLInfoModel(
    var customizeTslInfo: List<BusinessValue>? = null
) : QuecBaseModel
