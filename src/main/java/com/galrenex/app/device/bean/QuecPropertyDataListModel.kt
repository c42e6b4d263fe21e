package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * One reported value of a property.
 */
data class QuecPropertyDataListModel(
    var value: String? = null,
    var createTime: Long = 0
) : QuecBaseModel
