/*
 * Resets bound BLE devices found while scanning that report the 0x04 capability bit.
 * onDeviceDiscovered queues each new device by its unique id and starts at most one background
 * loop on RestBleScope. The loop gets reset credentials for the queued batch from the pairing HTTP
 * repository, connects to each matched device and sends a TTLV reset command. A StopFlag shared
 * with stopAllResetBle and with cancellation ends the work between devices, and currentResetDevice
 * exposes the device being handled.
 */
package com.galrenex.sdk.smart.config.manager

import app.ble.info.QuecBleDevice
import logger.Logger2
import com.galrenex.app.blesdk.v2.impl.BleScanManager
import com.galrenex.app.device.bean.QuecPureBtResetModel
import com.galrenex.sdk.smart.config.bean.ResetBleDeviceBean
import com.galrenex.sdk.smart.config.repository.QuecDevicePairingHttpRepository
import com.galrenex.sdk.smart.config.scope.RestBleScope
import com.galrenex.sdk.smart.config.utils.DeviceUtils
import com.galrenex.sdk.smart.config.utils.TtlvCommandBuilder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import kotlinx.coroutines.delay

object QuecPureBleRestManager {

    private val TAG = "QuecPureBleRestManager"

    private fun log(funName: String, msg: String) {
        Logger2.info(TAG, "$funName::$msg")
    }

    private fun logWithChannel(funName: String, channelId: String, msg: String) {
        Logger2.info(TAG, "$funName::[$channelId]::$msg")
    }

    /**
     * Mutable holder shared by one loop and stopAllResetBle. Each loop gets a fresh instance, so
     * an old loop's flag never stops a new one.
     */
    private data class StopFlag(var isStop: Boolean = false)

    /**
     * Entries stay after they are reset, so a device found again is not queued twice until
     * stopAllResetBle clears the map.
     */
    private val pendingDevices: ConcurrentMap<String, ResetBleDeviceBean> = ConcurrentHashMap()

    /**
     * Holds the uniqueKey of the device being connected, or empty when none. The first pass leaves
     * it set; the second pass and cancellation clear it.
     */
    var currentResetDevice: String = ""
        private set

    /**
     * Counts exceptions thrown out of resetBleDevice within one loop; startResetBle sets it back
     * to zero.
     */
    private var resetFailCount = 0

    private var currentStopFlag: StopFlag? = null

    private fun setCurrentResetDevice(channelId: String) {
        log("setCurrentResetDevice", channelId)
        this.currentResetDevice = channelId
    }

    private fun collectResetableDevices(): List<ResetBleDeviceBean> =
        pendingDevices.values.filter { !it.isReset }

    private fun findMatchingDevice(
        pk: String?,
        dk: String?,
        list: List<ResetBleDeviceBean>
    ): ResetBleDeviceBean? {
        // Responses missing either key never match a queued device.
        if (pk.isNullOrEmpty() || dk.isNullOrEmpty()) return null
        return list.find {
            it.bleDevice.productKey == pk && it.bleDevice.deviceKey == dk
        }
    }

    /**
     * Two passes over the server's success list. The first pass tries every matched device. The
     * second pass retries only those whose isReset is still false.
     */
    private suspend fun resetBleDevice(list: List<ResetBleDeviceBean>, stopFlag: StopFlag) {
        if (list.isEmpty()) return
        // A null response or a null success list returns early without marking anything. The
        // caller's finally still marks the batch as reset.
        val model = QuecDevicePairingHttpRepository.resetPureBtDevices(list) ?: return
        val successList = model.successList ?: return

        for (item in successList) {
            if (stopFlag.isStop) return
            val matched = findMatchingDevice(item.pk, item.dk, list) ?: continue
            val credentials = item.resetCredentials
            if (credentials.isNullOrEmpty()) continue

            val mac = matched.bleDevice.uniqueKey
            logWithChannel("resetBleDevice", mac, "开始重置蓝牙设备，开始连接蓝牙")
            setCurrentResetDevice(mac)
            val bleConnection = BleScanManager.createDeviceConnection(matched.bleDevice)
            try {
                bleConnection.connect()
                val resetCommandPayload = TtlvCommandBuilder.buildResetCommand(credentials)
                bleConnection.sendCommandAwait(resetCommandPayload)
                // Set only after the command is awaited without an exception, so the second pass
                // retries only devices that failed here.
                matched.isReset = true
            } catch (e: Exception) {
                logWithChannel("resetBleDevice", mac, "重置蓝牙设备异常")
                Logger2.error(TAG, e)
            } finally {
                // Nested try keeps disconnect running even if the delay is cancelled.
                try {
                    delay(2000)
                } finally {
                    bleConnection.disconnect()
                }
            }
        }

        // Second pass: retries the devices the first pass failed to reset; clears the current
        // device after each attempt
        for (item in successList) {
            if (stopFlag.isStop) return
            val matched = findMatchingDevice(item.pk, item.dk, list) ?: continue
            if (matched.isReset) continue
            val credentials = item.resetCredentials
            if (credentials.isNullOrEmpty()) continue

            val channelId = matched.bleDevice.uniqueKey
            logWithChannel("resetBleDevice", channelId, "开始重置蓝牙设备，开始连接蓝牙")
            setCurrentResetDevice(channelId)
            val bleConnection = BleScanManager.createDeviceConnection(matched.bleDevice)
            try {
                bleConnection.connect()
                val resetCommandPayload = TtlvCommandBuilder.buildResetCommand(credentials)
                bleConnection.sendCommandAwait(resetCommandPayload)
                delay(2000)
            } catch (e: Exception) {
                logWithChannel("resetBleDevice", channelId, "重置蓝牙失败: $e")
            } finally {
                try {
                    bleConnection.disconnect()
                } catch (e: Exception) {
                    Logger2.error(TAG, e)
                }
                setCurrentResetDevice("")
            }
        }
    }


    /**
     * Returns when a loop is already running, meaning its flag exists and is not stopped. That
     * loop picks up newly queued devices on its next collectResetableDevices call.
     */
    private fun startResetBle() {
        val stopFlag = currentStopFlag
        if (stopFlag != null && !stopFlag.isStop) return
        val newStopFlag = StopFlag(false)
        currentStopFlag = newStopFlag
        resetFailCount = 0

        RestBleScope.safeLaunch(onCancel = {
            newStopFlag.isStop = true
            log("startResetBle QuecRestBleScope", "重置蓝牙设备的协程已经结束")
            setCurrentResetDevice("")
        }
        ) {
            var list = collectResetableDevices()
            while (!newStopFlag.isStop && list.isNotEmpty()) {
                try {
                    resetBleDevice(list, newStopFlag)
                } catch (e: Exception) {
                    log("startRestBle", "重置BLE设备失败: ${e.message}")
                    delay(2000)
                    resetFailCount++
                    Logger2.info(TAG, "fail count: $resetFailCount")
                    // On the fourth failure (4 > 3), stopAllResetBle clears the queue and stops
                    // the flag, so the while condition ends the loop.
                    if (resetFailCount > 3) {
                        stopAllResetBle()
                    }
                } finally {
                    // Marks the whole batch as reset whether it succeeded or not. Each batch is
                    // therefore tried once, and the loop ends unless new devices arrive.
                    list.forEach { it.isReset = true }
                }
                list = collectResetableDevices()
            }
        }
    }


    fun stopAllResetBle() {
        log("stopAllResetBle", "停止重置所有蓝牙设备")
        // Locks the same object that onDeviceDiscovered holds around startResetBle.
        synchronized(this) {
            pendingDevices.clear()
            currentStopFlag?.isStop = true
        }
    }

    fun onDeviceDiscovered(bleDevice: QuecBleDevice) {
        // A bitmask of 4 matches for any version. A bitmask of 6 matches with version "2" because
        // bit 0x04 is set, but not with version "1".
        val isPureNetworkType =
            bleDevice.capabilitiesBitmask == 4 || (bleDevice.version != "1" && (bleDevice.capabilitiesBitmask and 0x04) == 0x04)
        if (bleDevice.isBind && isPureNetworkType) {
            val uniqueId = DeviceUtils.getDeviceUniqueId(bleDevice)
            if (!pendingDevices.containsKey(uniqueId)) {
                pendingDevices[uniqueId] = ResetBleDeviceBean(bleDevice)
                synchronized(this) {
                    startResetBle()
                }
            }
        }
    }

}
