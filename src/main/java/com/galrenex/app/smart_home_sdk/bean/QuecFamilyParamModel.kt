package com.galrenex.app.smart_home_sdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/** The fields of a family sent by addFamily and setFamily. */
data class QuecFamilyParamModel(
    var fid: String? = null,
    var familyName: String? = null,
    var familyLocation: String? = null,
    var familyCoordinates: String? = null,
    var familyRoomList: List<String>? = null
) : QuecBaseModel
