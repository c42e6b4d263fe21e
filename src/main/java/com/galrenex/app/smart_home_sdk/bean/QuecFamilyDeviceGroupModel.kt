package com.galrenex.app.smart_home_sdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/** The form of addDeviceGroup in a family. */
data class QuecFamilyDeviceGroupModel(
    var name: String? = null,
    var fid: String? = null
) : QuecBaseModel
