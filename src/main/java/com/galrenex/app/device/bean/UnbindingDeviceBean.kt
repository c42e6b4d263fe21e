package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * One device of a batch unbind request.
 */
data class UnbindingDeviceBean(
    var pk: String? = null,
    var dk: String? = null,
    var shareCode: String? = null,
    var gdid: String? = null,
    var init: Boolean = false,
    var random: String? = null
) : QuecBaseModel
