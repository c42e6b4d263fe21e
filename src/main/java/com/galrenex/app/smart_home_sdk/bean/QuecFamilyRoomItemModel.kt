package com.galrenex.app.smart_home_sdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/** A room of a family (getFamilyRoomList). */
data class QuecFamilyRoomItemModel(
    var frid: String? = null,
    var roomName: String? = null,
    var roomSort: Int? = null
) : QuecBaseModel
