package com.galrenex.app.smart_home_sdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/** One device of setDeviceInfo: its name, common-used flag and room in a family. */
data class QuecSetDeviceInfoModel(
    var fid: String?,
    var dk: String?,
    var pk: String?,
    var deviceName: String?,
    var isCommonUsed: Boolean?,
    var type: Int?,
    var oldFrid: String?,
    var newFrid: String?,
    var shareCode: String?
) : QuecBaseModel
