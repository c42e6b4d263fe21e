/*
 * Queues each runnable on the main looper through one shared handler, so any thread can hand work
 * to it.
 */
package app.device2

import android.os.Handler
import android.os.Looper

/**
 * 线程调度辅助
 *
 * 提供主线程张贴能力。
 */
object MainThreadPoster {

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * 将任务切换到主线程执行。
     *
     * @param runnable 要执行的任务
     */
    fun post(runnable: Runnable) {
        mainHandler.post(runnable)
    }
}
