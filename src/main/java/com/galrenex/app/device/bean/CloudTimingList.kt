package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Query of a device's cloud timers, paged.
 */
data class CloudTimingList(
    var productKey: String? = null,
    var deviceKey: String? = null,
    var type: String? = null,
    var page: Int = 1,
    var pageSize: Int = 10
) : QuecBaseModel
