package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Query of the user's device list: page, filters by name, product keys and second item code, and whether associations are included.
 */
data class QuecDeviceListParamsModel(
    var pageNumber: Int = 1,
    var pageSize: Int = 10,
    var isAssociation: Boolean = false,
    var secondItemCode: String? = null,
    var pkList: String? = null,
    var deviceName: String? = null
) : QuecBaseModel
