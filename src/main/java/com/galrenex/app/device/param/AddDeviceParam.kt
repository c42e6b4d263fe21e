package com.galrenex.app.device.param

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * A device added to or removed from a group or an upgrade list.
 */
data class AddDeviceParam(
    var productKey: String? = null,
    var deviceKey: String? = null
) : QuecBaseModel
