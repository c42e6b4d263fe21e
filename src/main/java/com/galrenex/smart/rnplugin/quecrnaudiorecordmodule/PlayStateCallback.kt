/*
 * Relays playback events from OggPlayTask to the React module. onReady, onStart and onEnd each
 * build a map with one "state" key holding a PlayState code and pass it to onPlayStateUpdate,
 * which emits it to JS. Errors are only logged, so JS gets no state event for them.
 */
package com.galrenex.smart.rnplugin.quecrnaudiorecordmodule

import com.facebook.react.bridge.Arguments
import com.galrenex.smart.rnplugin.quecrnaudiorecordmodule.utils.play.OggPlayTask
import logger.Logger2

class PlayStateCallback(private val module: QuecRNAudioRecordModule) : OggPlayTask.PlayCallback {

    /**
     * Ready is reported to JS as Stopped (0x02), so JS sees the same state before playback as
     * after a stop.
     */
    override fun onReady() {
        val map = Arguments.createMap().apply {
            putInt("state", QuecRNAudioRecordModule.PlayState.Stopped.value)
        }
        module.onPlayStateUpdate(map)
    }

    override fun onStart() {
        val map = Arguments.createMap().apply {
            putInt("state", QuecRNAudioRecordModule.PlayState.Playing.value)
        }
        module.onPlayStateUpdate(map)
    }

    override fun onEnd() {
        val map = Arguments.createMap().apply {
            putInt("state", QuecRNAudioRecordModule.PlayState.Completed.value)
        }
        module.onPlayStateUpdate(map)
    }

    override fun onError(message: String) {
        Logger2.d("QuecRNAudioRecordModule", "播放失败: $message")
    }
}
