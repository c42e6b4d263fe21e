/*
 * Watches a ReactRootView through pre-draw callbacks and treats the panel as loaded once the root
 * is attached, laid out, has a size and has kept the same positive child count over three frames
 * in a row. A post followed by postOnAnimation then re-checks children and size before onLoaded
 * runs. A delayed task, scheduled when start() adds the listener, calls onTimeout if no load is
 * seen by then. The done flag is shared by every exit, so at most one of onLoaded or onTimeout
 * fires, and release() ends both paths without calling either.
 */
package com.galrenex.business.panel.utils

import android.view.ViewTreeObserver
import logger.Logger2
import com.facebook.react.ReactRootView
import com.galrenex.basic.common.utils.ThreadUtils

/**
 * RN 面板加载检测器。
 * 首屏判定：rootView 已 attach、已布局、有尺寸且 childCount > 0，pre-draw 中 childCount 连续稳定后，再经 post + postOnAnimation 二次确认。
 * 超时：到达 [timeoutMs] 仍未判定加载完成则回调 [onTimeout]。
 */
class ReactPanelLoadDetector(
    private val rootView: ReactRootView,
    private val timeoutMs: Long,
    private val onLoaded: () -> Unit,
    private val onTimeout: (() -> Unit)?
) {
    /**
     * Set once by release, notifyLoaded or finishWithTimeout; every later pre-draw, timeout or
     * queued re-check returns early on it.
     */
    private var done = false
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    private var timeoutTask: Runnable? = null
    /**
     * Starts at -1 so the first positive count never matches; that frame only records the count
     * and leaves the streak at 0.
     */
    private var lastChildCount = -1
    private var stableFrameCount = 0

    fun start() {
        Logger2.d(TAG, "start")
        if (done) return
        timeoutTask = ThreadUtils.runDelayed(timeoutMs, Runnable { handleTimeout() })
        addPreDrawListener()
    }

    fun release() {
        Logger2.d(TAG, "release")
        if (done) return
        done = true
        removePreDrawListener()
        timeoutTask?.let { ThreadUtils.cancelMainTask(it) }
        timeoutTask = null
    }

    private fun handleTimeout() {
        if (done) return
        Logger2.d(TAG, "timeout")
        finishWithTimeout()
    }

    private fun addPreDrawListener() {
        preDrawListener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                if (done) {
                    removePreDrawListener()
                    return true
                }
                // A frame where the root is not ready resets the streak but keeps lastChildCount,
                // so a matching count afterwards still counts as stable.
                if (!rootView.isAttachedToWindow || rootView.width <= 0 || rootView.height <= 0 || !rootView.isLaidOut) {
                    stableFrameCount = 0
                    return true
                }
                val childCount = rootView.childCount
                if (childCount <= 0) {
                    stableFrameCount = 0
                    lastChildCount = childCount
                    return true
                }
                // Example: counts 3, 3, 3 give streaks 0, 1, 2, and the third frame schedules a
                // check; a change to 4 resets the streak to 0.
                if (childCount == lastChildCount) stableFrameCount++ else {
                    stableFrameCount = 0
                    lastChildCount = childCount
                }
                // Every further stable frame schedules another check until done is set; the done
                // guards in the re-check and notifyLoaded keep onLoaded to a single call.
                if (stableFrameCount >= 2) scheduleLoadCheck()
                return true
            }
        }
        rootView.viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    private fun scheduleLoadCheck() {
        // Deferring past the current message and into the next animation frame lets the content
        // settle; children and size are checked again because they may have changed meanwhile.
        rootView.post { rootView.postOnAnimation {
            if (!done && rootView.childCount != 0 && rootView.width > 0 && rootView.height > 0) notifyLoaded()
        }}
    }

    private fun removePreDrawListener() {
        preDrawListener?.let { listener ->
            if (rootView.viewTreeObserver.isAlive) rootView.viewTreeObserver.removeOnPreDrawListener(listener)
            preDrawListener = null
        }
    }

    private fun notifyLoaded() {
        if (done) return
        done = true
        removePreDrawListener()
        timeoutTask?.let { ThreadUtils.cancelMainTask(it) }
        timeoutTask = null
        onLoaded()
    }

    /**
     * The timeout task is not cancelled here because this path is reached from that task itself.
     */
    private fun finishWithTimeout() {
        if (done) return
        done = true
        removePreDrawListener()
        onTimeout?.invoke()
    }

    companion object {
        private const val TAG = "ReactPanelLoadDetector"
    }
}
