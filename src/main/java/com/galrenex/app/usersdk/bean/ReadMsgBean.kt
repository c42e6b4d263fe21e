package com.galrenex.app.usersdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/** The body of a mark-as-read call: message ids and the labels whose messages are all read. */
data class ReadMsgBean(
    var msgIdList: List<String> = emptyList(),
    var firstLabelList: List<Int> = emptyList(),
    var secondaryLabelList: List<Int> = emptyList(),
) : QuecBaseModel
