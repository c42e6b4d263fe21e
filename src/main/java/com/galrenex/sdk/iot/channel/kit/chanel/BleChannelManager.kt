package com.galrenex.sdk.iot.channel.kit.chanel

import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel
import family.theme.callback.RequestCallback

/**
 * What the channel kit asks of the BLE channel: scanning, connecting several devices, sending and
 * closing per channel id ("pk_dk").
 */
abstract class BleChannelManager : QuecBaseChannelManager() {
    abstract fun stopScan()

    abstract fun closeChannelAll()

    abstract fun unbindDevice(channelId: String, isInit: Boolean)

    abstract fun closeChannel(channelId: String)

    abstract fun cleanChannelData(channelId: String)

    abstract fun updateTimeSync(channelId: String)

    abstract fun sendData(channelId: String, data: QuecTtlvCommandModel)

    abstract fun updateDeviceInfo(deviceModel: QuecDeviceModel)

    abstract fun sendTransparentData(channelId: String, data: ByteArray, callback: RequestCallback<Int>)

    abstract fun startMultiChannel(pkDkModels: Map<String, QuecDeviceModel>?)
}
