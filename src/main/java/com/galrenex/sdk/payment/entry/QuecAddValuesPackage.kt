/*
 * Describes a purchasable value-added package with its price, currency, quantity and the payment
 * channels that offer it; both classes implement QuecBaseModel.
 */
package com.galrenex.sdk.payment.entry

import com.galrenex.basic.common.entity.QuecBaseModel

data class QuecAddValuesPackage(
    val packageVersionId: Long,
    val packageCode: String,
    val packageName: String,
    val packageDesc: String,
    val packagePrice: Double,
    val packageCurrencyCode: String,
    val quantity: Int,
    val channelList: List<PayChannel>?, // 可能为null
    val packagePeriodTxt: String,
    val terminalCode: String,
    val packageType: String,
) : QuecBaseModel {
    /**
     * One payment option for a package; extJson is kept as an unparsed string.
     */
    data class PayChannel(
        val channelCode: String,
        val payChannel: String,
        val extJson: String,
    ) : QuecBaseModel
}
