package com.galrenex.sdk.group.bean

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

/**
 * The basic settings of a group device: id, name, family, room and whether it is common-used.
 */
data class QuecGroupBasicInfoBean(
    var gdid: String? = null,
    var groupDeviceName: String? = null,
    var fid: String? = null,
    var frid: String? = null,
    var isCommonUsed: Boolean = false
) : QuecBaseModel, Serializable
