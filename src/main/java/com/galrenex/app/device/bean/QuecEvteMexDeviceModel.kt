package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * One device of a batch control: product and device key, and the gateway it is reached through (empty when direct).
 */
data class QuecEvteMexDeviceModel(
    var productKey: String? = null,
    var deviceKey: String? = null,
    var gatewayPk: String? = null,
    var gatewayDk: String? = null
) : QuecBaseModel
