package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Query of a device's location history.
 */
data class TrackBean(
    var pk: String? = null,
    var dk: String? = null,
    var locateTypes: String? = null,
    var startTimestamp: String? = null,
    var endTimestamp: String? = null,
    var gatewayPk: String? = null,
    var gatewayDk: String? = null
) : QuecBaseModel
