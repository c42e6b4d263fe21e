/*
 * Flags a click that comes under 800 ms after the last accepted one, using one timestamp shared by
 * every caller.
 */
package com.galrenex.basic.common.utils

import logger.Logger2

object FastClickFilter {
    /** The object itself, for callers that reach it as FastClickFilter.instance. */
    @JvmField
    val instance: FastClickFilter = this

    private var lastClickTime: Long = 0
    private const val MIN_INTERVAL: Long = 800

    fun isFastClick(): Boolean {
        val currentTime = System.currentTimeMillis()
        val elapsedTime = currentTime - lastClickTime

        if (elapsedTime in 1..<MIN_INTERVAL) {
            Logger2.d("is fast click, filter")
            return true
        }

        // Only accepted clicks reset the timestamp, so the window runs from the last accepted
        // click.
        lastClickTime = currentTime
        return false
    }
}
