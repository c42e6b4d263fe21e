package com.galrenex.app.smart_home_sdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/** A family the user is invited to (getFamilyInviteList). */
data class QuecInviteItemModel(
    var fid: String? = null,
    var familyName: String? = null,
    var familyLocation: String? = null,
    var familyCoordinates: String? = null,
    var addTime: String? = null,
    var addTimeTs: Long = 0,
    var invalidTime: Long = 0
) : QuecBaseModel
