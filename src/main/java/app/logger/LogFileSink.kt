package app.logger

import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Keeps Logger2's lines in one file a day, `<dir>/<defaultTag>_<yyyyMMdd>.xlog`, the files the log
 * upload lists. Lines wait in a LogManager.bufferSize buffer until flush; close ends the file, and
 * the next line opens it again.
 */
class LogFileSink(private val dir: String) : LogSink {
    private var day = ""
    private var file: FileOutputStream? = null
    private var out: BufferedWriter? = null

    @Synchronized
    fun write(level: String, tag: String, msg: String) {
        val now = Date()
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(now)
        try {
            if (today != day) {
                close()
                File(dir).mkdirs()
                file = FileOutputStream(File(dir, "${LogConfig.defaultTag}_$today.xlog"), true)
                out = BufferedWriter(OutputStreamWriter(file, Charsets.UTF_8), LogManager.bufferSize)
                day = today
            }
            out?.write("${SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now)} $level/$tag: $msg\n")
        } catch (e: IOException) {
            // A line that can't be written is still in the Android log; the caller goes on.
        }
    }

    @Synchronized
    override fun flush(flushToDisk: Boolean) {
        try {
            out?.flush()
            if (flushToDisk) file?.fd?.sync()
        } catch (e: IOException) {
        }
    }

    @Synchronized
    override fun close() {
        try {
            out?.close()
        } catch (e: IOException) {
        }
        out = null
        file = null
        day = ""
    }
}
