package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * How a product may be associated: the product keys of the devices it can take as slaves and how many.
 */
data class QuecDeviceAssociationConfig(
    var productKey: String? = null,
    var slavePkList: List<String>? = null,
    var maxSlaveNum: Int = 0
) : QuecBaseModel
