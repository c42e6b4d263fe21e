package com.galrenex.sdk.iot.channel.kit.chanel

import com.galrenex.app.blesdk.v2.impl.BleDeviceManager
import kotlinx.coroutines.delay

private suspend fun checkConnectCoroutine() {
    // Repeats passes until nothing is pending; each pass tries every scanned device that has a
    // pending entry.
    while (pendingDevices.isNotEmpty()) {
        instance.logInfo("checkConnect2 , wait connect size: ${pendingDevices.size} , scan result size: ${scanResultMap.size} , connected size: ${connectedDevices.size}")
        // Iterates a copy so the scan map can change while connecting suspends.
        var scanResultMapCopy = HashMap(scanResultMap)
        var hasConnect = false
        for ((channelId, scanResult) in scanResultMapCopy) {
            if (!pendingDevices.isNotEmpty()) {
                break
            }
            val connectInfoModel = pendingDevices[channelId] ?: continue

            val authKey = instance.resolveAuthKey(connectInfoModel)
            if (authKey.isEmpty()) {
                // 密码为空，跳过该设备，不移除
                instance.logWithChannel(connectInfoModel.channelId, "pwd is null, continue")
                continue
            }

            val client = BleDeviceManager.instance.createDeviceConnection(scanResult)
            if (outerUserDevices.contains(channelId)) {
                instance.logWithChannel(channelId, "outer user device, stop connect")
                instance.cancelConnect(channelId)
                continue
            }
            try {
                connectDevice(instance, connectInfoModel, client, channelId)
                connectWithScanResult(instance, channelId, connectInfoModel, client, scanResult)
                hasConnect = true
            } catch (ex: Exception) {
                instance.logWithChannel(channelId, "startConnectDevice fail: $ex")
                client.release()
                // Pauses one second after a failure before trying the next device.
                delay(1000)
            }
            instance.logInfo("当前已连接设备数量: ${connectedDevices.size} , 需连接的设备数: ${pendingDevices.size}")
        }
        // Backs off only when nothing connected this pass, so the loop does not spin.
        if (!hasConnect) {
            delay(1500)
        }
    }
}
