/*
 * Mutable navigation entry pairing a title and icon resource id with a QuecUserCenterSubModel.
 */
package com.galrenex.business.personal.center.model

import com.galrenex.basic.common.entity.QuecBaseModel
import com.galrenex.oem.config.common.QuecUserCenterSubModel

data class ServiceNaviModel (
    var title: String,
    var iconResId: Int,
    var centerSubModel: QuecUserCenterSubModel
) : QuecBaseModel
