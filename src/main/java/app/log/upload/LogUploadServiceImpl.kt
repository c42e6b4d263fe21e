/*
 * Forwards every log upload call to an implementation looked up from ServiceManager under a fixed
 * key. The lookup is lazy and cached in delegate. While no implementation is found, each call is
 * silently dropped through the safe call.
 */
package app.log.upload

import android.content.Context
import service.locator.ServiceManager

internal object LogUploadServiceImpl: LogUploadService{
    private var delegate: LogUploadService? = null

    // Looks up the registered implementation once and caches it.
    private fun resolveService(context: Context): LogUploadService? {
        // A null lookup result is not cached, so every later call retries the lookup until it
        // returns an implementation.
        if (delegate == null) {
            // The cast throws ClassCastException if the registered object is not a
            // LogUploadService.
            delegate = ServiceManager.getInstance().getService(context, "QUEC_UPLOAD_LOG_UPLOAD_SERVICE") as LogUploadService?
        }
        return delegate
    }

    override fun uploadLog(
        context: Context,
        customDir: String,
        time: Long,
        showLoading: Boolean,
        pk: String,
        dk: String
    ) {
        resolveService(context)?.uploadLog(
            context,
            customDir,
            time,
            showLoading,
            pk,
            dk
        )
    }

    override fun scheduleUpload(
        context: Context,
        time: Long,
        showLoading: Boolean
    ) {
        resolveService(context)?.scheduleUpload(context, time, showLoading)
    }

    override fun flushLogs(context: Context) {
        resolveService(context)?.flushLogs(context)
    }

}
