package com.galrenex.sdk.group.bean

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

/**
 * A device sent with a group create or update.
 */
data class QuecGroupCreateDeviceBean(
    var productKey: String? = null,
    var deviceKey: String? = null
) : QuecBaseModel, Serializable
