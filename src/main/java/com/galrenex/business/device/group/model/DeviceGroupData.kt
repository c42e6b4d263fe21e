package com.galrenex.business.device.group.model

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

/**
 * A device group as the group screens show it (from the user's or the family's group list); travels in intents.
 */
data class DeviceGroupData(
    var dgid: String? = null,
    var name: String? = null,
    var fid: String? = null,
    var owner: String? = null,
    var manager: String? = null,
    var managerType: String? = null,
    var parentId: String? = null
) : QuecBaseModel, Serializable
