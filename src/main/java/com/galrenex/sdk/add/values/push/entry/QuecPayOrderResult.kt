package com.galrenex.sdk.add.values.push.entry

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * 订单支付结果
 */
data class QuecPayOrderResult(var status: String) : QuecBaseModel
