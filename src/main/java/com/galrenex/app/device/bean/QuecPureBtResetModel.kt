package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Reset credentials of pure-BT devices, per device.
 */
data class QuecPureBtResetModel(
    var successList: List<Any>? = null,
    var failureList: List<Any>? = null
) : QuecBaseModel
