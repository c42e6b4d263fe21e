package com.galrenex.sdk.payment.entry

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * 订单详情。
 *
 * @property orderNo 订单编号
 * @property bizTimeExpire 下单过期时间
 * @property orderStatus 订单状态
 * @property payStatus 支付状态
 * @property orderPrice 订单价格
 * @property duePayPrice 应支付价格
 * @property payPrice 用户实际支付金额
 * @property orderingTime 下单时间
 * @property payTime 支付时间
 * @property refundFlag 是否退款
 * @property refundPrice 退款金额
 * @property refundReason 退款原因
 * @property channelCode 支付渠道
 * @property salePackage 订单套餐详情
 */
data class QuecBizOrderDetail(
    val orderNo: String,
    val bizTimeExpire: Long,
    val orderStatus: String,
    val payStatus: String,
    val orderPrice: Double,
    val duePayPrice: Double,
    val payPrice: Double,
    val orderingTime: Long,
    val payTime: Long,
    val refundFlag: Boolean,
    val refundPrice: Double,
    val refundReason: String,
    val channelCode: String,
    val salePackage: QuecAddValuesPackage?,
) : QuecBaseModel
