/*
 * Captures mono 16 kHz 16-bit PCM from the microphone and hands each filled chunk to an
 * AudioCallback from a dedicated worker thread. Calls go setCallback, initRecorder,
 * startRecording, stopRecording. Stopping releases the AudioRecord and clears it, so initRecorder
 * must run again before the next start. The volatile recording flag is the only signal the worker
 * reads to keep looping, and the synchronized methods guard the recorder and thread references.
 */
package com.galrenex.business.ai.kit.asr

import android.Manifest
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.annotation.RequiresPermission
import logger.Logger2

internal class AudioRecorder {
    private val tag = AudioRecorder::class.java.simpleName
    private var audioRecord: AudioRecord? = null
    private var record_thread: Thread? = null
    @Volatile
    private var recording: Boolean = false
    private var callback: AudioCallback? = null
    companion object {
        private var sampleRate =  16000
        private var channelConfig = AudioFormat.CHANNEL_IN_MONO
        private var audioFormat = AudioFormat.ENCODING_PCM_16BIT
        /**
         * Computed once when the class loads, and used both as the AudioRecord buffer and as the
         * chunk size of every read.
         */
        private var bufferSize = 0

        init {
            bufferSize = AudioRecord.getMinBufferSize(
                sampleRate,
                channelConfig,
                audioFormat
            )
        }
    }

    // 音频回调接口
    interface AudioCallback {
        fun onData(data: ByteArray, size: Int)
        fun onError(error: String)
    }

    fun setCallback(callback: AudioCallback?) {
        this.callback = callback
    }

    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    @Synchronized
    fun initRecorder() {
        // Skipping while recording keeps the live recorder from being released under the reading
        // thread.
        if (recording) return
        Logger2.log(tag,"audio recorder initRecorder ---")
        audioRecord?.release()
        audioRecord = AudioRecord(
            MediaRecorder.AudioSource.MIC,
            sampleRate,
            channelConfig,
            audioFormat,
            bufferSize
        )
        // 检查初始化状态
        if (audioRecord?.state != AudioRecord.STATE_INITIALIZED) {
            Logger2.log(tag, "AudioRecord init failed")
            // Leaving audioRecord null here makes a later startRecording return without starting.
            callback?.onError("AudioRecord initialization failed")
            audioRecord?.release()
            audioRecord = null
        }
    }

    @Synchronized
    fun startRecording() {
        val record = audioRecord ?: return
        if (recording) return // 避免重复启动
        Logger2.log(tag,"audio recorder startRecording ---")
        recording = true
        record.startRecording()

        record_thread = Thread({
            // The same array is filled on every read, so onData must use or copy the bytes before
            // returning.
            val buffer = ByteArray(bufferSize)
            while (recording) {
                val read = record.read(buffer, 0, bufferSize)
                // A zero read is skipped and polling continues. A negative read ends the thread and
                // is reported unless recording has been stopped.
                if (read > 0) {
                    callback?.onData(buffer, read)
                } else if (read < 0) {
                    if (recording) {
                        Logger2.log(tag,"AudioRecord read error: $read")
                        callback?.onError("AudioRecord read error: $read")
                    }
                    break
                }
            }
        }, "PCM-Record-Thread")
        record_thread?.start()
    }

    @Synchronized
    fun stopRecording() {
        val record = audioRecord ?: return
        if (!recording) return
        Logger2.log(tag,"audio recorder stopRecording ---")
        recording = false
        try {
            record.stop()
        } catch (e: IllegalStateException) {
            Logger2.log(tag,"stop recording error: ${e.message}")
        }
        val thread = record_thread
        // Joining is skipped when stop runs on the worker itself, such as from a callback, since a
        // thread waiting on itself would never return.
        if (thread != null && thread !== Thread.currentThread()) {
            thread.join()
        }
        record.release()
        audioRecord = null
        record_thread = null
    }

}
