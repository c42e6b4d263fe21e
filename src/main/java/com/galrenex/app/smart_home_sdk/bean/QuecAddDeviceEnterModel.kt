package com.galrenex.app.smart_home_sdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/** One device of addDeviceInFamilyRoom: moved from oldFrid (null when it has no room) to newFrid. */
data class QuecAddDeviceEnterModel(
    var pk: String,
    var dk: String,
    var oldFrid: String?,
    var newFrid: String
) : QuecBaseModel
