package com.galrenex.app.smart_home_sdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/** A common-used device named by product key and device key. */
data class CommonDevice(
    var pk: String? = null,
    var dk: String? = null
) : QuecBaseModel
