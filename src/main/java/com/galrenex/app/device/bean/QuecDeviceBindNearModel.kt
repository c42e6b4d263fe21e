/*
 * Model for a nearby device that can be bound.
 */
package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * No property has a default, so all four must be passed; only productLogo may be null.
 */
data class QuecDeviceBindNearModel(
    /**
     * 产品名称
     */
    var productName : String,

    /**
     * 产品logo
     */
    var productLogo : String?,

    /**
     * 绑定方式
     */
    var bindingMode : Int,

    var authKey : String


) : QuecBaseModel {
}
