/*
 * Forwards the process-wide stop event, which fires when the whole app goes to the background, to
 * a supplied callback. Callers attach to start listening and detach to stop, and the callback runs
 * on each stop while attached.
 */
package com.galrenex.sdk.data.tracking.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import logger.Logger2

/**
 * 应用前后台监听器（使用官方 ProcessLifecycleOwner 实现）
 *
 * 封装 [DefaultLifecycleObserver] 的注册与取消，在 [DefaultLifecycleObserver.onStop] 时触发后台回调。
 *
 * @param onBackground 应用进入后台时的回调
 */
internal class AppBackgroundObserver(
    private val onBackground: () -> Unit,
) : DefaultLifecycleObserver {

    /** 注册生命周期监听 */
    fun attach() {
        Logger2.info("QuecDataTrackingSdk", "AppBackgroundObserver attach() 注册生命周期监听")
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        Logger2.info("QuecDataTrackingSdk", "AppBackgroundObserver onStop() 应用进入后台")
        // Any exception from the callback is swallowed, so it cannot propagate into lifecycle
        // dispatch.
        runCatching {
            onBackground()
        }
    }

    /** 取消生命周期监听 */
    fun detach() {
        Logger2.info("QuecDataTrackingSdk", "AppBackgroundObserver detach() 取消生命周期监听")
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }
}
