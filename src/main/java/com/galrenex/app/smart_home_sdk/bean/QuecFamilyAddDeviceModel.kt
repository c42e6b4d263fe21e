package com.galrenex.app.smart_home_sdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/** Reply of addDeviceInFamilyRoom: the devices moved and those refused, each with its code and message. */
data class QuecFamilyAddDeviceModel(
    var successList: List<QuecFamilyAddDeviceListModel>? = null,
    var failureList: List<QuecFamilyAddDeviceListModel>? = null
) : QuecBaseModel {
    data class QuecFamilyAddDeviceListModel(
        var pk: String? = null,
        var dk: String? = null,
        var newFrid: String? = null,
        var code: Int = 0,
        var msg: String? = null
    ) : QuecBaseModel
}
