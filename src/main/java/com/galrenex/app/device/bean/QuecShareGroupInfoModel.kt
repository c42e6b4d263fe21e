package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * 分组信息
 *
 */
data class QuecShareGroupInfoModel(
    var shareCode: String? = null
) : QuecBaseModel
