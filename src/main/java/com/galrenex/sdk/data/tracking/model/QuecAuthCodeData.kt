package com.galrenex.sdk.data.tracking.model

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

/**
 * @description: 上报数据格式
 */
data class QuecAuthCodeData(
    // 上报事件类型
    var eventType: String = "",
    var osVersion: String = "",
    var phoneVersion: String = "",
    var extInfo: Map<String, Any>? = null,
    var errorCode: String? = null,
    var errorMsg: String? = null,):QuecDataBaseInfo(), Serializable,
    QuecBaseModel
