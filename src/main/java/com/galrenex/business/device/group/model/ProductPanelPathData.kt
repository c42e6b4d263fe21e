package com.galrenex.business.device.group.model

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Where a product's app panel lives.
 */
data class ProductPanelPathData(
    var productKey: String? = null,
    var appPanelPath: String? = null
) : QuecBaseModel
