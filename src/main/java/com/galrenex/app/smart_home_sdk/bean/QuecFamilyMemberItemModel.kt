package com.galrenex.app.smart_home_sdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

/** A member of a family (getFamilyMemberList). */
data class QuecFamilyMemberItemModel(
    var uid: String? = null,
    var memberName: String? = null,
    var memberRole: Int = 0,
    var phone: String? = null,
    var email: String? = null,
    var headimg: String? = null
) : QuecBaseModel, Serializable
