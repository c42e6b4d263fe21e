package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Options of a batch control (0 or less = not sent).
 */
data class QuecEvteMexExtraModel(
    var cacheTime: Int = 0,
    var dataFormat: Int = 0,
    var isCache: Int = 0,
    var isCover: Int = 0,
    var qos: Int = 0
) : QuecBaseModel
