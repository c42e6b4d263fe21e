/*
 * Suspending retry loop that connects waiting BLE devices once they show up in scan results. Each
 * pass matches scanResultMap entries to waitConnectDeviceMap by channel id. A matched device is
 * skipped if it has no login password and dropped if it is an outer-user channel. Otherwise it is
 * connected and handed to onClientConnected. The loop ends only when waitConnectDeviceMap is
 * empty.
 */
package com.galrenex.sdk.iot.channel.kit.chanel

import com.galrenex.app.blesdk.v2.impl.BleScanManager
import kotlinx.coroutines.delay

internal suspend fun BleChannelManagerEx.checkConnectCoroutine() {
    while (waitConnectDeviceMap.isNotEmpty()) {
        this.logInfo("checkConnect2 , wait connect size: ${waitConnectDeviceMap.size} , scan result size: ${scanResultMap.size} , connected size: ${connectedDevices.size}")
        // Iterates a snapshot, so scan results added or removed while connecting don't disturb
        // this pass.
        var scanResultMapCopy = HashMap(scanResultMap)
        var hasConnect = false
        for ((channelId, scanResult) in scanResultMapCopy) {
            if (!waitConnectDeviceMap.isNotEmpty()) {
                break
            }
            val connectInfoModel = waitConnectDeviceMap[channelId] ?: continue

            val authKey = QuecBaseChannelManager.getLoginPwd(connectInfoModel)
            if (authKey.isEmpty()) {
                // 密码为空，跳过该设备，不移除
                this.logWithChannel(connectInfoModel.channelId, "pwd is null, continue")
                // Stays in the wait map, so it is tried again on the next pass.
                continue
            }

            val client = BleScanManager.createDeviceConnection(scanResult)
            if (outerUserChannels.contains(channelId)) {
                this.logWithChannel(channelId, "outer user device, stop connect")
                waitConnectDeviceMap.remove(channelId)
                continue
            }
            try {
                startConnectDevice(connectInfoModel, client, channelId)
                onClientConnected(channelId, connectInfoModel, client, scanResult)
                hasConnect = true
            } catch (ex: Exception) {
                this.logWithChannel(channelId, "startConnectDevice fail: $ex")
                client.release()
                // Pause after a failed attempt before moving to the next scanned device.
                delay(1000)
            }
            this.logInfo("当前已连接设备数量: ${connectedDevices.size} , 需连接的设备数: ${waitConnectDeviceMap.size}")
        }
        if (!hasConnect) {
            // Back off only when the whole pass connected nothing; after any success the next pass
            // starts at once.
            delay(1500)
        }
    }
}
