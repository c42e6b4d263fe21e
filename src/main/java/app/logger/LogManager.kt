package app.logger

import android.text.TextUtils

object LogManager {
    /** The object itself, for callers that reach it as LogManager.instance. */
    @JvmField
    val instance: LogManager = this

    private val TAG = "QLogManager"
    var userId: String = ""
    var logDir: String = ""
    var cacheDir: String = ""
    /**
     * Fixed at 4096, unlike the other mutable settings.
     */
    val bufferSize: Int = 1024 * 4
    var console = false

    fun close() {
        // Does nothing while LogConfig has no sink; flush behaves the same.
        LogConfig.sink?.close()
    }

    fun flush(sync: Boolean) {
        LogConfig.sink?.flush(sync)
    }

    // Falls back to the configured default tag when none is given
    fun resolveTag(tag: String): String {
        return if (TextUtils.isEmpty(tag)) LogConfig.defaultTag else tag
    }
}
