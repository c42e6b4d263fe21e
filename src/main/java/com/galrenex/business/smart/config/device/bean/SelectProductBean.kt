/*
 * Wraps a product model with a mutable selection flag, unselected by default, for list items.
 */
package com.galrenex.business.smart.config.device.bean

import com.galrenex.app.device.bean.QuecProductModel
import com.galrenex.basic.common.entity.QuecBaseModel

data class SelectProductBean(
    var isSelected: Boolean = false,
    var productModel: QuecProductModel
) : QuecBaseModel
