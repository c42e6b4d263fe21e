/*
 * Keeps a one-way switch that stops reporting: block() logs and turns it on, and isBlocked() reads
 * it.
 */
package com.galrenex.sdk.data.tracking.manager

import java.util.concurrent.atomic.AtomicBoolean
import logger.Logger

/**
 * @description: 上报阻断器
 */
class ReportBlocker {


    /** 是否已阻断上报  */
    private val blocked = AtomicBoolean(false)

    /**
     * 阻断上报
     */
    fun block() {
        Logger.d(TAG, "ReportBlocker block() ${"上报已被阻断"}")
        // The flag is atomic so threads see the change, and nothing in this class turns it back
        // off.
        blocked.set(true)
    }

    fun isBlocked(): Boolean = blocked.get()

    private companion object {
        private const val TAG = "QuecDataTrackingSdk"
    }
}
