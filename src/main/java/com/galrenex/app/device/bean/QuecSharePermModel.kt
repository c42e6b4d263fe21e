package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * 权限信息
 *
 */
data class QuecSharePermModel(
    var shareCode: String,
    var permCode: String
) : QuecBaseModel
