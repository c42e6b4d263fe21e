package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Result of a batch timer delete: the rule ids deleted and those that failed.
 */
data class QuecCornJobDeleteListModel(
    var successList: List<Any>? = null,
    var failureList: List<Any>? = null
) : QuecBaseModel
