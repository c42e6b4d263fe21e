package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * Body of a disassociation: the device whose association ends, in a family.
 */
data class DeviceDisassociationBean(
    var fid: String? = null,
    var productKey: String? = null,
    var deviceKey: String? = null
) : QuecBaseModel
