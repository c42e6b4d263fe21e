/*
 * Holds the event type names used for tracking as string constants.
 */
package com.galrenex.sdk.data.tracking.model

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

/**
 * 埋点事件类型
 */
object QuecEventType : Serializable, QuecBaseModel {

    /**
     * The values differ in style: some use underscores, others camel case, so they must be matched
     * exactly.
     */
    const val ACTIVE = "active"
    const val LOAD = "load"
    const val APPC_CONTROL = "appc_control"
    // 蓝牙使用时长
    const val BT_TIME = "btTime"
    // WIFI使用时长
    const val WIFI_TIME = "wifiTime"


}
