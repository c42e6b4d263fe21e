package com.galrenex.app.smart_home_sdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/** A device named by product key and device key; in a batch reply's failure list, msg says why. */
data class QuecDeviceEnterModel(
    var pk: String? = null,
    var dk: String? = null,
    var msg: String? = null
) : QuecBaseModel
