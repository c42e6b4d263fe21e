package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Body of an upgrade status report of a device component, signed with the domain secret.
 */
data class PlanUpdateStatus(
    var productKey: String? = null,
    var deviceKey: String? = null,
    var componentNo: String? = null,
    var reportStatus: Int = 0,
    var signature: String? = null
) : QuecBaseModel
