package com.galrenex.app.smart_home_sdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/** A family of the user as the cloud lists it (getFamilyList, getCurrentFamily). */
data class QuecFamilyItemModel(
    var fid: String? = null,
    var familyName: String? = null,
    var familyLocation: String? = null,
    var familyCoordinates: String? = null,
    var addTime: String? = null,
    var addTimeTs: Long = 0,
    var memberRole: Int = 0,
    var waitingJoin: Boolean = false
) : QuecBaseModel
