package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Body of the fetch-plan query of a device, signed with the domain secret.
 */
data class FetchPlan(
    var productKey: String? = null,
    var deviceKey: String? = null,
    var signType: String? = null,
    var signature: String? = null
) : QuecBaseModel
