package com.galrenex.sdk.group.bean

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

/**
 * One group device of a batch operation, with the reason when it failed.
 */
data class QuecGroupBatchInfoBean(
    var gdid: String? = null,
    var code: Int = 0,
    var msg: String? = null
) : QuecBaseModel, Serializable
