package com.galrenex.sdk.data.tracking.model

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

/**
 * @description: 数据埋点基础信息
 */
open class QuecDataBaseInfo(
    var startTime: Long ?= null,
    var endTime: Long ?= null,
    var productKey: String ?= null,
    var deviceKey: String ?= null):Serializable, QuecBaseModel{
}
