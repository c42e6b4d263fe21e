package com.galrenex.business.data.tracking.pair

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable
import smartconfig.error.TimeType

/**
 * Serializing this bean also requires TimeType to be Serializable.
 */
data class QuecPariDataBean(
    var firstRecordTime: Long, // 开始记录的时间
    var isBind: Long, // 绑定结果

    var dataType: TimeType

) : Serializable, QuecBaseModel
