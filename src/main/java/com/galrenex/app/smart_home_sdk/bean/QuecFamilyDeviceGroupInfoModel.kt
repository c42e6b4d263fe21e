package com.galrenex.app.smart_home_sdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/** A device group of a family (getFamilyGroupList). */
data class QuecFamilyDeviceGroupInfoModel(
    var dgid: String? = null,
    var fid: String? = null,
    var name: String? = null,
    var manager: String? = null,
    var managerType: String? = null,
    var owner: String? = null,
    var parentId: String? = null
) : QuecBaseModel
