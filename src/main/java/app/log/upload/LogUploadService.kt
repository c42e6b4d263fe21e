/*
 * Declares immediate, scheduled and flushing log upload operations on top of BaseCallback, with a
 * default no-op init.
 */
package app.log.upload

import provider.BaseCallback
import android.content.Context

interface LogUploadService : BaseCallback {
    fun uploadLog(
        context: Context,
        customDir: String,
        time: Long,
        showLoading: Boolean,
        pk: String,
        dk: String
    )

    fun scheduleUpload(
        context: Context,
        time: Long,
        showLoading: Boolean,
    )

    fun flushLogs(context: Context)

    /**
     * Empty default, so implementers need not override init.
     */
    override fun init(context: Context) {
    }
}
