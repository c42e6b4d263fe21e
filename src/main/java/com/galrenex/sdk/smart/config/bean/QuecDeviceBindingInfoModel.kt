package com.galrenex.sdk.smart.config.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 *@description: 产品信息
 */
data class QuecDeviceBindingInfoModel(

    /**
     * 是否有激活蓝牙
     */
    var activeBluetooth: Boolean? = false,

    /**
     * 产品名称
     */
    var productName: String? = null,

    /**
     * 产品logo
     */
    var productLogo: String? = null,

    /**
     * 绑定方式
     */
    var bindingMode: Int = 0,

    /**
     * 绑定信息
     */
    var bindingInfo: Int,

    /**
     * 激活绑定方式
     */
    var activateBindingMode: Int?
) : QuecBaseModel
