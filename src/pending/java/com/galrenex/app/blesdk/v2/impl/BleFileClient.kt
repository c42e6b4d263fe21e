/*
 * Helpers around a progress listener and an offset channel. The two inner classes each forward a
 * fixed progress value to progressListener and return null when no listener is set.
 * SendLockChannelReader suspends until a single Long arrives on its channel and stores it in a
 * shared LongRef.
 */
package com.galrenex.app.blesdk.v2.impl

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.Channel

class BleFileClient {

    private var progressListener: ((Double) -> Unit)? = null

    /**
     * 启动发送 进度回调
     */
    private inner class StartSendProgressCallback(private val progress: Double) {
        fun report(): Unit? {
            return progressListener?.invoke(progress)
        }
    }

    /**
     * 快速发送 进度回调
     */
    private inner class FastSendProgressCallback(private val progress: Double) {
        fun report(): Unit? {
            return progressListener?.invoke(progress)
        }
    }

    /**
     * SendLock指令 结果回调
     */
    private class SendLockChannelReader(
        private val offset: Ref.LongRef,
        private val channel: Channel<Long>
    ) {
        suspend fun read() {
            offset.element = channel.receive()
        }
    }

}
