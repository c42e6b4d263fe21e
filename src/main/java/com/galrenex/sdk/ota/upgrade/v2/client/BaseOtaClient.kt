/*
 * Holds the shared state and helpers for an upgrade controller: the task info, the current state
 * object, one listener, a running flag and timing marks. Subclasses must set otaInfo and
 * currentState before any getter, logInfo or onStateChange call, since both are lateinit and
 * taskKey reads otaInfo. onStateChange merges a partial update into currentState and notifies the
 * listener only when state or progress actually changed. fail maps a failure code onto a terminal
 * state through onStateChange. The timing helpers log elapsed time between laps, and logLap also
 * serves as a cancellation checkpoint once running is false.
 */
package com.galrenex.sdk.ota.upgrade.v2.client

import logger.Logger2
import com.galrenex.basic.common.utils.DurationFormatter
import com.galrenex.sdk.ota.upgrade.entry.QuecOtaInfo
import com.galrenex.sdk.ota.upgrade.v2.OtaController
import com.galrenex.sdk.ota.upgrade.v2.OtaListener
import java.util.concurrent.CancellationException
import ota.OtaState
import otaerror.OtaError.FailCode

abstract class BaseOtaClient : OtaController {
    abstract val tag: String


    private var listener: OtaListener? = null

    /**
     * Read only by logLap; a subclass clears it through setRunning so that the next logLap throws.
     */
    private var running = false
    private var startTime = 0L
    private var totalStartTime = 0L
    private var lastLapTime = 0L

    protected lateinit var otaInfo: QuecOtaInfo
    protected lateinit var currentState: OtaState
    /**
     * Derived from otaInfo on every read, so it throws until otaInfo is set; it prefixes every log
     * line.
     */
    protected val taskKey: String get() = otaInfo.productKey + "_" + otaInfo.deviceKey

    override fun getInfo(): QuecOtaInfo {
        return otaInfo
    }

    override fun getState(): OtaState {
        return currentState
    }

    protected fun setRunning(running: Boolean) {
        this.running = running
    }

    protected fun markStart() {
        startTime = System.currentTimeMillis()
        lastLapTime = System.currentTimeMillis()
    }

    // Logs the time since the last lap and aborts the task once it is no longer running.
    protected fun logLap(tag: String) {
        val now = System.currentTimeMillis()
        logInfo("use time: [$tag] ${DurationFormatter.formatDuration(now - lastLapTime)}")
        lastLapTime = now
        // The lap is logged before this check, so a stopped task still records the duration of its
        // last step.
        if (!running) {
            throw CancellationException("stop")
        }
    }

    protected fun markTotalStart() {
        totalStartTime = System.currentTimeMillis()
    }

    protected fun logTotalTime() {
        val now = System.currentTimeMillis()
        logInfo("use time: sum total ${DurationFormatter.formatDuration(now - totalStartTime)}")
    }

    protected fun logTaggedTotal(tag: String) {
        val now = System.currentTimeMillis()
        // Measures from markStart, not markTotalStart, so each markStart call resets this figure.
        logInfo("use time: [$tag] total ${DurationFormatter.formatDuration(now - startTime)}")
    }


    protected fun onStateChange(
        state: OtaState.UpgradeState? = null,
        progress: Double? = null,
        failCode: FailCode? = null,
    ) {
        logInfo(
            "onStateChange:" +
                    (if (state != null) " state: $state" else "") + " " +
                    (if (progress != null) " progress: $progress" else "") + " " +
                    (if (failCode != null) " failCode: $failCode" else "")
        )
        var changed = false;
        if (state != null) {
            if (currentState.state != state) {
                currentState.state = state
                changed = true;
            }
        }
        if (progress != null) {
            if (progress != currentState.progress) {
                currentState.progress = progress;
                changed = true;
            }
        }
        // failCode is rewritten on every call, even when nothing changed: after fail(X), a later
        // call with only a progress value keeps the Failure state but sets failCode to null.
        if (currentState.state == OtaState.UpgradeState.QuecOTAUpgradeFailure) {
            currentState.failCode = failCode
        } else {
            currentState.failCode = null
        }
        // A failCode change alone never notifies the listener.
        if (changed) {
            listener?.onStateChanged(currentState)
        }
    }

    protected fun fail(code: FailCode) {
        // NO_FILE_PATH ends as Expired rather than Failure, and because failCode is kept only in
        // the Failure state, that code is cleared rather than stored.
        val state = if (code == FailCode.NO_FILE_PATH) {
            OtaState.UpgradeState.QuecOTAUpgradeExpired
        } else {
            OtaState.UpgradeState.QuecOTAUpgradeFailure
        }
        onStateChange(state, failCode = code)
    }

    override fun setListener(listener: OtaListener) {
        this.listener = listener
    }

    /**
     * Unlike setListener, this accepts null to detach the listener, and it bypasses any subclass
     * override of setListener.
     */
    protected fun setMListener(listener: OtaListener?) {
        this.listener = listener
    }


    protected fun logInfo(info: String) {
        Logger2.info(tag, "[$taskKey] $info")
    }

}
