package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * A user a device is shared with: who, when, until when, with which permissions, under which share code.
 */
data class QuecShareUserModel(
    var shareCode: String? = null,
    var phone: String? = null,
    var email: String? = null,
    var nikeName: String? = null,
    var headImage: String? = null,
    var shareTimeTs: Long? = null,
    var expiredTime: Long? = null,
    var permCode: String? = null
) : QuecBaseModel
