package com.galrenex.app.smart_home_sdk.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/** The query of getFamilyDeviceList. */
data class QuecFamilyDeviceListParamsModel(
    var fid: String,
    var isAddOwnerDevice: Boolean,
    var deviceName: String?,
    var page: Int,
    var pageSize: Int,
    var isGroupDeviceShow: Boolean = false,
    var isAssociation: Boolean = false,
    var secondItemCode: String? = null,
    var pkList: String? = null
) : QuecBaseModel
