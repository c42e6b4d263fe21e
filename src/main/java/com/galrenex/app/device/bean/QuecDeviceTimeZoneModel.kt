package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * A device's time zone: offset text and zone id.
 */
data class QuecDeviceTimeZoneModel(
    var timeZone: String? = null,
    var timeZoneId: String? = null
) : QuecBaseModel
