package com.galrenex.app.usersdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * The signed-in user's profile as the cloud's userInfo returns it.
 */
data class QuecUserModel(
    var uid: String = "",
    var phone: String? = null,
    var internationalCode: String? = null,
    var email: String? = null,
    var nikeName: String? = null,
    var headimg: String? = null,
    var googleUserId: String? = null,
    var facebookUserId: String? = null,
    var twitterUserId: String? = null,
    var isOnlyLogin: Boolean = false,
    var isSetPwd: Boolean? = false,
) : QuecBaseModel
