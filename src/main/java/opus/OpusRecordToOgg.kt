/*
 * A worker thread reads the microphone in full 1920-sample frames, encodes each with one OpusUtils
 * encoder and appends it to the file at path until stop() clears the flag. start and stop share
 * the volatile recording flag, and worker marks which thread is current, so a thread that is no
 * longer worker ends its loop.
 */
package opus

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.galrenex.smart.rnplugin.quecrnaudiorecordmodule.utils.recorder.opus.OpusUtils
import logger.Logger2
import java.io.DataOutputStream
import java.io.FileOutputStream

/**
 * Records the microphone at 24 kHz mono and saves it Opus-encoded, one 80 ms frame (1920 samples)
 * at a time, each preceded by its length in two bytes (high byte first), as OpusPlayer reads it.
 */
class OpusRecordToOgg {
    @Volatile
    private var recording = false

    @Volatile
    private var worker: Thread? = null

    @SuppressLint("MissingPermission")
    fun start(path: String) {
        if (recording) return
        // worker and recording are set in also before start(), so the new thread already sees
        // itself as the current worker the first time its loop checks.
        Thread {
            val opus = OpusUtils.instance
            val encoder = opus.createEncoder(RATE, 1)
            // The buffer is at least FRAME * 2 = 3840 bytes, which is one frame of 16-bit samples.
            val recorder = AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT,
                maxOf(AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), FRAME * 2))
            try {
                DataOutputStream(FileOutputStream(path)).use { out ->
                    val pcm = ShortArray(FRAME)
                    val encoded = ByteArray(FRAME * 2)
                    recorder.startRecording()
                    while (recording && worker === Thread.currentThread()) {
                        var read = 0
                        // A read can return fewer samples than asked, so this fills the frame
                        // piece by piece, and a zero or negative count ends it.
                        while (recording && worker === Thread.currentThread() && read < FRAME) {
                            val n = recorder.read(pcm, read, FRAME - read)
                            if (n <= 0) break
                            read += n
                        }
                        // A short frame is dropped and ends the recording, so only full
                        // 1920-sample frames are encoded.
                        if (read < FRAME) break
                        val length = opus.encode(encoder, pcm, encoded)
                        out.writeShort(length)
                        out.write(encoded, 0, length)
                    }
                }
            } catch (e: Exception) {
                Logger2.e("OpusRecordToOgg", e)
            } finally {
                // Only the thread that is still worker clears the flag, so an old thread that ends
                // late cannot stop a newer recording.
                if (worker === Thread.currentThread()) recording = false
                recorder.release()
                opus.destroyEncoder(encoder)
            }
        }.also { worker = it; recording = true }.start()
    }

    fun stop() {
        recording = false
    }

    private companion object {
        const val RATE = 24000
        /**
         * 1920 samples at 24000 Hz is 80 ms.
         */
        const val FRAME = 1920
    }
}
