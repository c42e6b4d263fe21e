package com.galrenex.sdk.iot.channel.kit.chanel

import app.ble.info.QuecBleDevice as BleDevice
import com.galrenex.basic.common.utils.HexUtils
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BleChannelManagerEx : BleChannelManager() {

    suspend fun closeChannel(channelId: String) {
        // Channels listed in stepTimeMap keep their link, which is not released here. Either way
        // the entry is removed and the listener is told the channel closed.
        if (stepTimeMap.contains(channelId)) {
            logWithChannel(channelId, "closeChannel outerUserDevice")
        } else {
            connectBleDeviceMap[channelId]?.link()?.release()
        }
        connectBleDeviceMap.remove(channelId)
        withContext(Dispatchers.IO) {
            // 设备通道关闭
            channelListener?.onChannelStatusChanged(
                channelId,
                ChannelType.QuecIotChannelTypeBLE,
                false,
                "closeChannel"
            )
        }
    }

    private class ScanResultCallback(private val scanTime: Ref.LongRef) : (BleDevice) -> Unit {
        override fun invoke(result: BleDevice) {
            val now = System.currentTimeMillis()
            // Logs progress at most once per 3000 ms. A negative gap, from the clock moving back,
            // also restarts the timer.
            if (now - scanTime.element < 0 || now - scanTime.element > 3000) {
                scanTime.element = System.currentTimeMillis()
                logInfo("scan... find device: ${deviceAddMode.size}")
            }
            val key = "${result.mac}_${HexUtils.bytesToHexString(result.data)}"
            logDevice(key, "find device: ${result.name} , ${result.describeData()} , ${HexUtils.bytesToHexString(result.data)}")

            // 不是目标设备
            val uniqueKey = result.uniqueKey
            // Devices not in targetDevices are only logged, never stored or connected.
            if (targetDevices.containsKey(uniqueKey).not()) {
                logDevice(key, "非目标连接设备")
                return
            }

            // A later result with the same uniqueKey replaces the earlier one.
            deviceAddMode[uniqueKey] = result
            if (isScanning().not()) {
                startConnectDevice()
            }
        }
    }

    private object CheckConnectEndCallback : () -> Unit {
        override fun invoke() {
            logInfo("checkConnect end")
            // The checking flag is cleared before finishCheckConnect runs.
            setCheckingConnect(false)
            finishCheckConnect()
        }
    }
}
