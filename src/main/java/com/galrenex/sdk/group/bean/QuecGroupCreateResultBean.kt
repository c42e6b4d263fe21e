package com.galrenex.sdk.group.bean

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

/**
 * Result of creating or changing a group device: the group device made, and the devices that could not join.
 */
data class QuecGroupCreateResultBean(
    var groupDeviceInfo: com.galrenex.basic.common.entity.QuecDeviceModel? = null,
    var failList: List<QuecGroupDeviceBean> = ArrayList()
) : QuecBaseModel, Serializable
