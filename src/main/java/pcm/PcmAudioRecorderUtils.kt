/*
 * One worker thread per start() copies raw microphone bytes into a file under cache/audio until
 * stop() clears the volatile recording flag. init must run first, because without audioDir start
 * returns and records nothing.
 */
package pcm

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import logger.Logger2
import record.RecordConfig
import java.io.File
import java.io.FileOutputStream

/**
 * Records the microphone as raw 16 kHz mono 16-bit PCM into the cache's audio folder, under the
 * file name RecordConfig holds, until stop().
 */
class PcmAudioRecorderUtils {
    private var audioDir: File? = null

    @Volatile
    private var recording = false

    @Volatile
    private var worker: Thread? = null

    fun init(context: Context) {
        audioDir = File(context.cacheDir, "audio").apply { mkdirs() }
    }

    @SuppressLint("MissingPermission")
    fun start() {
        val dir = audioDir ?: return
        if (recording) return
        recording = true
        // The name is read at each start, so a repeated name overwrites the earlier recording.
        val file = File(dir, RecordConfig.getInstance().fileName)
        val previous = worker
        val thread = Thread {
            // The new thread waits for the previous worker to end before it opens the microphone.
            previous?.join()
            val size = AudioRecord.getMinBufferSize(RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
            val recorder = AudioRecord(MediaRecorder.AudioSource.MIC, RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, size)
            try {
                FileOutputStream(file).use { out ->
                    val buffer = ByteArray(size)
                    recorder.startRecording()
                    while (recording) {
                        val n = recorder.read(buffer, 0, buffer.size)
                        // Only positive counts are written, so a zero or negative result writes
                        // nothing and the loop reads again.
                        if (n > 0) out.write(buffer, 0, n)
                    }
                }
            } catch (e: Exception) {
                Logger2.e("PcmAudioRecorderUtils", e)
            } finally {
                // Only the current worker clears the flag, so an older thread that ends late
                // leaves a newer recording running.
                if (worker === Thread.currentThread()) recording = false
                recorder.release()
            }
        }
        worker = thread
        thread.start()
    }

    fun stop() {
        recording = false
    }

    private companion object {
        const val RATE = 16000
    }
}
