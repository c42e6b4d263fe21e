package com.galrenex.app.smart_home_sdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/** Reply of setDeviceInfo: the devices that could not be set, each with its message. */
data class QuecFamilySetDeviceModel(
    var failList: List<QuecFamilySetDeviceListModel>? = null
) : QuecBaseModel {
    data class QuecFamilySetDeviceListModel(
        var fid: String? = null,
        var pk: String? = null,
        var dk: String? = null,
        var deviceName: String? = null,
        var isCommonUsed: Boolean? = null,
        var oldFrid: String? = null,
        var newFrid: String? = null,
        var shareCode: String? = null,
        var msg: String? = null
    ) : QuecBaseModel
}
