package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * New settings of a device group.
 */
data class UpdateGroup(
    var dgid: String? = null,
    var name: String? = null,
    var address: String? = null,
    var contactPhoneList: String? = null,
    var coordinate: String? = null,
    var coordinateSystem: String? = null,
    var description: String? = null,
    var extend: String? = null,
    var manager: String? = null,
    var managerType: String? = null,
    var parentId: String? = null
) : QuecBaseModel
