package com.galrenex.sdk.group.bean

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

/**
 * Result of a batch operation on group devices.
 */
data class QuecGroupBatchResultBean(
    var successList: List<QuecGroupBatchInfoBean> = ArrayList(),
    var failList: List<QuecGroupBatchInfoBean> = ArrayList()
) : QuecBaseModel, Serializable
