package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Binding information of a product: its name, logo and how its devices bind.
 */
data class QuecDeviceBindInfoModel(
    var productKey: String? = null,
    var deviceKey: String? = null,
    var authKey: String? = null,
    var productName: String? = null,
    var productLogo: String? = null,
    var bindingMode: Int = 0
) : QuecBaseModel
