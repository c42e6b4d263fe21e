package com.galrenex.app.usersdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/** A term reply as sent: {code, msg, data}. */
data class PrivacyServiceTermResult(
    var code: Int = 0,
    var msg: String? = null,
    var data: PrivacyServiceTermBean? = null,
) : QuecBaseModel
