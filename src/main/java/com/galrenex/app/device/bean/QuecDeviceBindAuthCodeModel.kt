package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Result of binding a Wi-Fi/cellular device with its auth code.
 */
data class QuecDeviceBindAuthCodeModel(
    var productKey: String? = null,
    var deviceKey: String? = null,
    var deviceName: String? = null,
    var productName: String? = null,
    var productLogo: String? = null,
    var bindingMode: Int = 0
) : QuecBaseModel
