/*
 * Reports BLE pairing progress for one device at a time to a single shared listener and mirrors it
 * to the log. onPairingStart clears the step trail and status, recordStep and setStatus build them
 * up as pairing proceeds, and onPairingError folds them into the message sent with state 11. All
 * state lives in this singleton, so two overlapping pairings would mix their trails.
 */
package com.galrenex.sdk.smart.config.manager

import app.ble.info.QuecBleDevice
import logger.Logger2
import com.galrenex.basic.common.entity.QuecDeviceModel
import com.galrenex.sdk.smart.config.bean.SmartConfigException
import device.smartconfig.DeviceStateListener

/**
 * 组网日志记录回调管理
 */
internal object PairingRecordManager {

    /**
     * 蓝牙配网日志回调
     */
    var listener: DeviceStateListener? = null
    private val logBuilder = StringBuilder()
    private var prefix: String? = null
    private var status: String? = null
    private fun logRecord(deviceBean: QuecDeviceModel, info: String) {
        Logger2.info(
            "QuecNetConfigRecordManager",
            "[${deviceBean.channelId}] $info",
        )
    }

    private fun reset() {
        logBuilder.clear()
        prefix = null
        status = null
    }

    /**
     * Nothing is sent or logged while no listener is set, and an exception thrown by the listener
     * is caught and logged so the pairing code never sees it.
     */
    private fun record(deviceBean: QuecDeviceModel, state: Int, bleDevice: QuecBleDevice? = null, errorCode: SmartConfigException? = null, isHaveMsg: Boolean? = false) {
        try {
            if (listener != null) {
                val msg = if (isHaveMsg == true) {
                    val msgBuilder = StringBuilder()
                    prefix?.run {
                        msgBuilder.append(prefix)
                    }
                    status?.run {
                        msgBuilder.append(status)
                    }
                    // With status "[timeout]" and steps start, connect and scan, the message is
                    // "[timeout] [start -> connect -> scan]".
                    msgBuilder.append(" [").append(logBuilder.toString()).append("]").toString()
                } else null
                listener?.onDeviceState(deviceBean, state, bleDevice, errorCode, msg)
                logRecord(
                    deviceBean,
                    "state: $state ,errorCode: ${errorCode?.type} ,msg: $msg",
                )
            }
        } catch (e: Throwable) {
            Logger2.warn("QuecNetConfigRecordManager", "record fail: ${e.message}")
            Logger2.error("QuecNetConfigRecordManager", e)
        }
    }

    private var startTime = 0L

    /**
     * Elapsed milliseconds are measured from the latest start mark, and startTime is shared, so a
     * stop mark before any start mark reports the time since the epoch.
     */
    fun markTiming(deviceBean: QuecDeviceModel, isStart: Boolean) {
        if (isStart) {
            startTime = System.currentTimeMillis()
        } else {
            val time = System.currentTimeMillis() - startTime
            listener?.onDeviceTimeSynced(deviceBean, time)
        }
    }

    /**
     * 开始组网
     */
    fun onPairingStart(deviceBean: QuecDeviceModel) {
        // Clearing first keeps the previous device's steps and status out of this trail.
        reset()
        record(deviceBean, 1)
        recordStep(deviceBean, PairingStep.PAIRING_ADD_START)
    }

    /**
     * 设备组网成功
     */
    fun onPairingSuccess(deviceBean: QuecDeviceModel) {
        record(deviceBean, 10)
    }

    /**
     * 设备组网失败
     */
    fun onPairingError(deviceBean: QuecDeviceModel, bleDevice: QuecBleDevice?, errorCode: SmartConfigException) {
        // Only the error report carries the step message, and the trail is not cleared here but at
        // the next start.
        record(deviceBean, 11, bleDevice, errorCode, true)
    }

    enum class PairingStep(val info: String) {
        PAIRING_ADD_START("start"),
        CONNECT("connect"),
        SCAN("scan"),
        SEND_ORDER("send_order"),
        REFUSE("refuse"),
        LOGIN("login"),
    }

    fun recordStep(deviceBean: QuecDeviceModel, state: PairingStep) {
        logRecord(deviceBean, "state: ${state.info}")

        // Steps are joined with " -> ", and each step has already been logged above even when no
        // listener is set.
        logBuilder.apply {
            if (this.isEmpty()) {
                append(state.info)
            } else {
                append(" -> ").append(state.info)
            }
        }
    }

    fun setStatus(state: String) {
        status = "[$state]"
    }
}
