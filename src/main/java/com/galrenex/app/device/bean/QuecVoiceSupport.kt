package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Which voice assistants a product supports.
 */
data class QuecVoiceSupport(
    var productSupportAlexa: Boolean = false,
    var productSupportAssistant: Boolean = false
) : QuecBaseModel
