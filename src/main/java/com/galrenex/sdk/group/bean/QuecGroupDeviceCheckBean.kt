package com.galrenex.sdk.group.bean

import com.galrenex.basic.common.entity.QuecBaseModel
import java.io.Serializable

/**
 * A device as checked for a group (the list the group editor and the create screen show).
 */
class QuecGroupDeviceCheckBean : QuecGroupDeviceBean() {
    companion object {
        @JvmStatic
        fun transform(device: QuecGroupDeviceBean): QuecGroupDeviceCheckBean = QuecGroupDeviceCheckBean().also {
            it.productKey = device.productKey
            it.deviceKey = device.deviceKey
            it.deviceName = device.deviceName
            it.logoImage = device.logoImage
            it.onlineStatus = device.onlineStatus
            it.isLowPowerProduct = device.isLowPowerProduct
            it.isLowPowerStatus = device.isLowPowerStatus
            it.lowPowerAlive = device.lowPowerAlive
            it.lastOfflineTimeTs = device.lastOfflineTimeTs
            it.roomName = device.roomName
            it.frid = device.frid
            it.code = device.code
            it.msg = device.msg
        }
    }
}
