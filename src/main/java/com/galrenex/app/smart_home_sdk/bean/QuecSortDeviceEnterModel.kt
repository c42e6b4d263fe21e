package com.galrenex.app.smart_home_sdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/** One entry of setFamilyRoomSort. */
data class QuecSortDeviceEnterModel(
    var frid: String? = null,
    var roomSort: Int = 0
) : QuecBaseModel
