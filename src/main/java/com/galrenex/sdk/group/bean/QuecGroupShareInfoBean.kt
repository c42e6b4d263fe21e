package com.galrenex.sdk.group.bean

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

/**
 * A user a group device is shared with.
 */
data class QuecGroupShareInfoBean(
    var shareCode: String? = null,
    var phone: String? = null,
    var email: String? = null,
    var nikeName: String? = null,
    var headImage: String? = null,
    var shareTimeTs: Long? = null,
    var sharingExpireAt: Long? = null
) : QuecBaseModel, Serializable
