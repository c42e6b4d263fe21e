/*
 * Holds one add-value package on sale: its identity, display text, price in yuan to two decimals,
 * currency, usable count, period, terminal brand and type, plus an optional list of payment
 * channels. QuecBizOrderDetail refers to it as its nullable salePackage.
 */
package com.galrenex.sdk.add.values.push.entry

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Package : com.galrenex.sdk.add.values.push.entry
 */
data class QuecAddValuesPackage(
    /** 套餐版本(业务主键) **/
    val packageVersionId: Long,
    /**	套餐唯一编码 **/
    val packageCode: String,
    /**	套餐标题 **/
    val packageName: String,
    /**	套餐说明 **/
    val packageDesc: String,
    /**	售价，精度2(保留两位小数)，单位为元(非分) **/
    val packagePrice: Double,
    /**	币种枚举值 **/
    val packageCurrencyCode: String,
    /**	可用次数**/
    val quantity: Int,
    /** 可用支付渠道 **/
    val channelList: List<PayChannel>?,
    /**	套餐周期, 周期单位**/
    val packagePeriodTxt: String,
    /**	终端品牌枚举值**/
    val terminalCode: String,
    /** 套餐类型 **/
    val packageType: String
) : QuecBaseModel {

    /**
     * One payment channel the package can be paid with. extJson keeps extension data as a raw JSON
     * string that is not parsed here.
     */
    data class PayChannel(
        /** 支付渠道枚举值 **/
        val channelCode: String,
        /** 支付渠道枚举值描述 **/
        val payChannel: String,
        /** 扩展字段，以json格式存放 **/
        val extJson: String
    ) : QuecBaseModel
}
