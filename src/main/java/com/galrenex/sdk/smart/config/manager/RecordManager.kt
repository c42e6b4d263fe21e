/*
 * Reports network-config progress for a PairingDevice to a shared SmartConfigListener and mirrors
 * it to the log. startRecord clears the trail and reports the caller's state, recordStep,
 * setStatus and setPrefix build the failure message, and onError sends that message with state 11
 * and then clears everything. All state lives in this one singleton, so it follows one pairing at
 * a time.
 */
package com.galrenex.sdk.smart.config.manager

import logger.Logger2
import com.galrenex.sdk.smart.config.utils.InfoLogGate
import device.pairing.PairingDevice
import device.pairing.PairingError
import device.smartconfig.SmartConfigListener

/**
 * 组网日志记录回调管理
 */
internal object RecordManager {

    var listener: SmartConfigListener? = null

    private val logBuilder = StringBuilder()
    private var prefix: String? = null
    private var ssid: String? = null
    private var status: String? = null

    private fun logRecord(deviceBean: PairingDevice, info: String) {
        Logger2.info(
            "QuecRecordManager",
            "[${deviceBean.deviceAddress}] $info",
        )
    }

    private fun reset() {
        logBuilder.clear()
        prefix = null
        ssid = null
        status = null
    }

    /**
     * Without a listener nothing is sent or logged, and listener exceptions are caught and logged
     * instead of reaching the caller.
     */
    private fun record(deviceBean: PairingDevice, state: Int, errorCode: PairingError? = null, isHaveMsg: Boolean? = false) {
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
                    // The step trail follows a single space without brackets, so prefix "[wifi]",
                    // status "[timeout]" and steps start and connect give "[wifi][timeout] start
                    // -> connect".
                    msgBuilder.append(" ").append(logBuilder.toString()).toString()
                } else null
                listener?.onStateChanged(deviceBean, state, errorCode, msg)
                logRecord(
                    deviceBean,
                    "state: $state ,errorCode: $errorCode ,msg: $msg",
                )
            }
        } catch (e: Throwable) {
            Logger2.warn("QuecRecordManager", "record fail: ${e.message}")
            Logger2.error("QuecRecordManager", e)
        }
    }

    fun startRecord(deviceBean: PairingDevice, state: Int) {
        reset()
        record(deviceBean, state)
        recordStep(deviceBean, ConfigStep.PAIRING_ADD_START)
    }

    fun onDeviceFailed(deviceBean: PairingDevice) {
        // State 10 is sent without a message and leaves the trail in place.
        record(deviceBean, 10)
    }

    fun onError(deviceBean: PairingDevice, errorCode: PairingError) {
        record(deviceBean, 11, errorCode, true)

        // The reset comes after the report so the message still holds this attempt's steps, and a
        // retry starts with an empty trail.
        reset()
        // 当日志开关打开时生效
        if (ConfigSettings.logEnabled) {
            InfoLogGate.saveAddFailTime(deviceBean.deviceAddress)
        }
    }

    enum class ConfigStep(val info: String) {
        PAIRING_ADD_START("start"),
        CONNECT("connect"),
        SCAN("scan"),
        SEND_ORDER("send_order"),
        REFUSE("refuse"),
        BIND("bind"),
        LOGIN("login"),
        LOGIN_FAIL("login_fail"),
        ALREADY_BOUND("already_bound");
    }

    /**
     * Each step is logged at once, even without a listener, and appended to the trail with " -> "
     * between steps.
     */
    fun recordStep(deviceBean: PairingDevice, state: ConfigStep) {
        logRecord(deviceBean, "state: ${state.info}")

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

    fun setPrefix(reason: String) {
        prefix = "[$reason]"
    }

    fun setSsid(ssid: String) {
        this.ssid = ssid
    }
}
