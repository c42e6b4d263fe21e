package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * The cloud timers to delete.
 */
data class BatchDeleteCloudTiming(
    var ruleIdList: MutableList<String> = ArrayList()
) : QuecBaseModel
