package com.galrenex.app.device.bean

import com.galrenex.basic.common.entity.QuecBaseModel
import com.galrenex.basic.common.entity.QuecDeviceModel

/**
 * A master device's associations: the master and its slave devices.
 */
data class QuecDeviceAssociationModel(
    var master: QuecDeviceModel? = null,
    var slaveList: List<QuecDeviceModel>? = null
) : QuecBaseModel
