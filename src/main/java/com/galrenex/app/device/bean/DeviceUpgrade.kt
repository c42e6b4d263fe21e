package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel
import com.galrenex.app.device.param.AddDeviceParam

/**
 * Body of add/deleteDeviceUpgrade: the family and the devices.
 */
data class DeviceUpgrade(
    var fid: String? = null,
    var deviceList: List<AddDeviceParam>? = null
) : QuecBaseModel
