// Stand-in for the app's JNI wrapper of the native Opus codec (libopus can't load on the JVM): a frame is its 16-bit PCM as bytes.
package com.galrenex.smart.rnplugin.quecrnaudiorecordmodule.utils.recorder.opus

import java.util.concurrent.atomic.AtomicLong

class OpusUtils private constructor() {
    private val handles = AtomicLong()

    fun createEncoder(sampleRate: Int, channels: Int): Long = handles.incrementAndGet()

    /** Writes the frame into out and returns its length in bytes. */
    fun encode(handle: Long, pcm: ShortArray, out: ByteArray): Int {
        for (i in pcm.indices) {
            out[2 * i] = pcm[i].toByte()
            out[2 * i + 1] = (pcm[i].toInt() shr 8).toByte()
        }
        return pcm.size * 2
    }

    fun destroyEncoder(handle: Long) {}

    fun createDecoder(sampleRate: Int, channels: Int): Long = handles.incrementAndGet()

    /** Fills out with the frame's samples and returns their count. */
    fun decode(handle: Long, encoded: ByteArray, out: ShortArray): Int {
        val count = minOf(encoded.size / 2, out.size)
        for (i in 0 until count) {
            out[i] = ((encoded[2 * i].toInt() and 0xFF) or (encoded[2 * i + 1].toInt() shl 8)).toShort()
        }
        return count
    }

    fun destroyDecoder(handle: Long) {}

    companion object {
        val instance = OpusUtils()
    }
}
