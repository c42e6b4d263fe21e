package com.galrenex.sdk.group.bean

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

/**
 * A group device: its id (gdid), name, family and room, whether it is common-used, and its devices.
 */
data class QuecGroupBean(
    var gdid: String? = null,
    var deviceName: String? = null,
    var productKey: String? = null,
    var deviceKey: String? = null,
    var fid: String? = null,
    var frid: String? = null,
    var roomName: String? = null,
    var shareCode: String? = null,
    var commonUsed: Boolean = false,
    var deviceList: MutableList<QuecGroupDeviceBean> = ArrayList()
) : QuecBaseModel, Serializable {
    val isCommonUsed: Boolean
        get() = commonUsed
}
