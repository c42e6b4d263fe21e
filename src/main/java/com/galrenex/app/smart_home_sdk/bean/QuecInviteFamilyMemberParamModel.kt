package com.galrenex.app.smart_home_sdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/** The form of inviteFamilyMember: the account is a phone or an email. */
data class QuecInviteFamilyMemberParamModel(
    var fid: String? = null,
    var memberRole: String? = null,
    var memberName: String? = null,
    var phone: String? = null,
    var email: String? = null,
    var invalidTime: Long? = null
) : QuecBaseModel
