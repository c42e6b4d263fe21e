/*
 * Holds a payment outcome as one of four enum states, plus an optional message that stays null
 * unless one is given.
 */
package com.galrenex.sdk.add.values.push.entry

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * 订单支付结果
 */
data class QuecPayResult(var result: PayResult,  var message: String? = null) : QuecBaseModel {
    enum class PayResult {
        /**
         * 支付成功
         */
        SUCCESS,

        /**
         * 支付失败
         */
        FAIL,

        /**
         * 已取消
         */
        CANCEL,

        /**
         * 未知
         */
        UNKNOWN
    }
}
