/*
 * Describes a product whose productKey is required, while panel path, logo and name may be null.
 */
package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

data class QuecProductModel(
    var appPanelPath: String? = null,
    var logoImage: String? = null,
    var name: String? = null,
    var productKey:String
):QuecBaseModel
