/*
 * Keeps one CountDownTimer per device tag in a shared map; addTimer stores or replaces timers,
 * while start, cancel, get and remove look them up by the same tag key.
 */
package countdown

import android.os.CountDownTimer
import logger.Logger2
import com.galrenex.sdk.smart.config.api.bean.DeviceBean

/**
 * 倒计时管理类
 */
object ConfigTimerManager {

    private val timers = HashMap<String, CountDownTimer>()

    /**
     * A null bean maps to the empty key, the same key as a bean tagged ""; a non-null bean with a
     * null tag throws.
     */
    private fun getTimerKey(deviceBean: DeviceBean?) = if (deviceBean != null) deviceBean.tag!! else ""
    fun startTimer(deviceBean: DeviceBean?) {
        // Does nothing when no timer is stored for the key.
        timers[getTimerKey(deviceBean)]?.start()
    }

    fun removeTimer(deviceBean: DeviceBean?) {
        // Cancels before removing, so a dropped timer never keeps ticking.
        cancelTimer(deviceBean)
        removeTimerEntry(deviceBean)
    }

    private fun removeTimerEntry(deviceBean: DeviceBean?) {
        logMessage("removeTimer: ${deviceBean?.tag}")
        // A null bean is logged but removes nothing.
        deviceBean ?: return
        val timerKey = getTimerKey(deviceBean)
        if (timers.containsKey(timerKey)) {
            timers.remove(timerKey)
        }
    }

    fun addTimer(deviceBean: DeviceBean?, timer: CountDownTimer) {
        logMessage("addTimer: ${deviceBean?.tag}")
        deviceBean ?: return
        val timerKey = getTimerKey(deviceBean)
        // Replacing a tag's timer first cancels and removes the old one.
        if (timers.containsKey(timerKey)) {
            removeTimer(deviceBean)
        }
        timers[timerKey] = timer
    }

    fun getTimer(deviceBean: DeviceBean?): CountDownTimer? {
        logMessage("getTimer: ${deviceBean?.tag}")
        return timers[getTimerKey(deviceBean)]
    }

    fun cancelTimer(deviceBean: DeviceBean?) {
        timers[getTimerKey(deviceBean)]?.cancel()
    }

    private fun logMessage(msg: String) {
        Logger2.log("QuecConfigTimerManager", msg)
    }

}
