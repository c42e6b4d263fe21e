package device.channel

import ble.transfer.DeviceLink
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.basic.common.entity.QuecSimpleCallBack
import com.galrenex.sdk.iot.channel.kit.chanel.bean.DeviceStatus
import com.galrenex.sdk.iot.channel.kit.chanel.bean.WifiInfo2
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType
import com.galrenex.sdk.iot.channel.kit.constaint.SendMode
import com.galrenex.sdk.iot.channel.kit.model.QuecBleVersion
import com.galrenex.sdk.iot.channel.kit.model.QuecIotChannelExtraData
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel.DataModel

/**
 * Contract for one device's channel. The device is set through setDevice and read back through
 * getDevice.
 */
interface DeviceChannel {
    /**
     * Accepts null, yet getDevice returns a non-null model, so an implementation must decide what
     * to return before a real device is set.
     */
    fun setDevice(device: QuecDeviceModel?)

    /**
     * 获取设备对象
     */
    fun getDevice(): QuecDeviceModel

    /**
     * 设置默认的连接类型
     */
    fun setChannelType(type: ChannelType?)

    fun refreshChannel()

    /**
     * 连接设备
     */
    fun connect()

    /**
     * 断开连接
     */
    fun disconnect()

    /**
     * 获取连接状态
     */
    fun getConnectionState(): Int

    /**
     * 设置默认发送模式
     */
    fun setDefaultMode(mode: SendMode)

    fun queryStatus(callback: QuecCallback<DeviceLink?>?)

    fun getChannelInfo(): QuecBleVersion

    /**
     * Shorter overload with no send mode and no extra data.
     */
    fun reportDataPoints(
        dps: List<DataModel>,
        callback: QuecSimpleCallBack?
    )

    /**
     * The extra data and the callback may be null. The send mode may not.
     */
    fun reportDataPoints(
        dps: List<DataModel>,
        mode: SendMode,
        extra: QuecIotChannelExtraData?,
        callback: QuecSimpleCallBack?
    )

    fun queryDataPoints(callback: QuecCallback<DeviceStatus?>?)

    fun queryDataPointsByType(
        mode: SendMode,
        dataTypeList: List<DataModel>,
        callback: QuecCallback<DeviceStatus?>?
    )

    /**
     * 获取支持的wifi
     */
    fun queryWifiInfo(mode: SendMode, callback: QuecCallback<List<WifiInfo2>>)

    /**
     * 通道内数据点上报
     */
    fun uploadDataPoints(
        dps: List<DataModel>,
        callback: QuecSimpleCallBack?
    )

    /**
     * 发送透传数据
     */
    fun sendTransparentData(
        data: ByteArray,
        callBack: QuecSimpleCallBack?
    )

    fun addDeviceListener(listener: DeviceListener)

    fun removeDeviceListener(listener: DeviceListener)

    fun getMtu(): Int

    /**
     * 控制命令
     */
    fun sendDataPoints(
        dps: List<DataModel>,
        mode: SendMode?,
        callback: QuecSimpleCallBack?
    )

    fun sendDataPointsAsync(
        dps: List<DataModel>,
        mode: SendMode?,
        callback: QuecSimpleCallBack?
    )

    fun sendDataPointsWithExtra(
        dps: List<DataModel>,
        mode: SendMode?,
        extra: QuecIotChannelExtraData?,
        callback: QuecSimpleCallBack?
    )

    /**
     * 连接状态回调
     */
    interface DeviceListener {
        // States arrive as plain Int codes, the same type that getConnectionState returns.
        fun onOnlineStateChanged(device: QuecDeviceModel?, state: Int)

        fun onConnectingStateChanged(device: QuecDeviceModel?, state: Int)

        // Both the device and the data points may be null.
        fun onDataPointsReported(device: QuecDeviceModel?, dps: QuecIotDataPointsModel?)

        fun onDeviceRemoved(device: QuecDeviceModel?)
    }
}
