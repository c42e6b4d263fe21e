package com.galrenex.sdk.smart.config.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * The cloud's answer to a binding: the bound product's logo, name and binding mode.
 */
open class DeviceBindingResult(
    var productLogo: String? = null,
    var productName: String? = null,
    var bindingMode: Int = 0,
) : QuecBaseModel
