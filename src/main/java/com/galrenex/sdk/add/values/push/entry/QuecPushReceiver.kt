package com.galrenex.sdk.add.values.push.entry

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * 消息推送接收者
 */
data class QuecPushReceiver(val receiver: String, val name: String, val isOneself: Boolean) : QuecBaseModel
