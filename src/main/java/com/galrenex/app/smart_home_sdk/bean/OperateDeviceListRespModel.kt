package com.galrenex.app.smart_home_sdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/** Reply of a batch device operation: the devices done and those refused. */
data class OperateDeviceListRespModel(
    var successList: List<QuecDeviceEnterModel>? = null,
    var failureList: List<QuecDeviceEnterModel>? = null
) : QuecBaseModel
