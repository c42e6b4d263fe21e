/*
 * Holds the result of a batch device-to-group operation, with successes as pk/dk pairs and
 * failures wrapping such a pair with a message.
 */
package com.galrenex.app.device.bean

import com.google.gson.annotations.SerializedName
import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Gson reads failList from either the "failList" or the "failureList" key and writes it as
 * "failList".
 */
data class QuecOperateDeviceToGroupModel(
    var successList: List<QuecOperateDeviceToGroupRstModel>? = null,

    @SerializedName(alternate = ["failureList"], value = "failList")
    var failList: List<QuecOperateDeviceToGroupFailRstModel>? = null
):QuecBaseModel{
    data class QuecOperateDeviceToGroupRstModel(
        var pk:String? = null,
        var dk:String? = null
    ):QuecBaseModel
    data class QuecOperateDeviceToGroupFailRstModel(
        var data:QuecOperateDeviceToGroupRstModel? = null,
        var msg:String? = null
    ):QuecBaseModel
}
