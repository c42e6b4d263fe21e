/*
 * Holds per-device tracking data keyed by product key and device key: first and last record times
 * and a control count.
 */
package com.galrenex.sdk.data.tracking.model

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

data class QuecDeviceData(

    // 设备产品key
    var pk: String,

    // 设备dk
    var dk: String,

    // 首次记录时间
    var firstRecordTime: Long,

    // 最后记录时间
    var lastRecordTime: Long,

    // 控制的统计次数
    var controlCount: Int,

):Serializable, QuecBaseModel
