package com.galrenex.sdk.add.values.push.entry

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Package : com.galrenex.sdk.add.values.push.entry
 */
data class QuecAddValuePushPriceInfo (
    /** 增值包ID，long类型数据 **/
    var packageVersionId: Long,
    /** 售价，精度2(保留两位小数)，单位为元(非分)；**/
    var price: Double,
    /** 币种枚举值 **/
    var packageCurrencyCode: String,
) : QuecBaseModel {
}
