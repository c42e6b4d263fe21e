package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Binding information of a product.
 */
data class QuecDeviceBindInfoModel(
    var productKey: String? = null,
    var deviceKey: String? = null,
    var authKey: String? = null
) : QuecBaseModel
