package com.galrenex.sdk.add.values.push.entry

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Package : com.galrenex.sdk.add.values.push.entry
 */
data class QuecBizOrderDetail(
    /** 业务订单号 **/
    val orderNo: String,
    /** 业务订单支付截止时间毫秒时间戳 **/
    val bizTimeExpire: Long,
    /**	订单状态 **/
    val orderStatus: String,
    /**	支付状态**/
    val payStatus: String,
    /**	原价**/
    val orderPrice: Double,
    /**	应付款**/
    val duePayPrice: Double,
    /**	实付款**/
    val payPrice: Double,
    /**	下单时间毫秒时间戳**/
    val orderingTime: Long,
    /**	实付款交易时间毫秒时间戳**/
    val payTime: Long,
    /**	是否退款**/
    val refundFlag: Boolean,
    /**	退款金额**/
    val refundPrice: Double,
    /**	退款原因**/
    val refundReason: String,
    /** 支付渠道枚举值 **/
    val channelCode: String,
    /** 套餐 **/
    val salePackage: QuecAddValuesPackage?
) : QuecBaseModel {}
