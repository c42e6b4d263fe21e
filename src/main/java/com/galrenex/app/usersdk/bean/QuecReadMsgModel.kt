/*
 * Holds the result of marking messages read, split into success and failure lists of entries.
 */
package com.galrenex.app.usersdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Both lists default to null rather than empty, so callers must null-check before iterating.
 */
data class QuecReadMsgModel(
    var successList: MutableList<QuecReadMsgListModel>? = null,
    var failureList: MutableList<QuecReadMsgListModel>? = null,
) : QuecBaseModel{
    data class QuecReadMsgListModel(
        var id: String? = null,
        var failureMsg: String? = null
    ) : QuecBaseModel
}
