/*
 * Downloads one file per call on a new thread and returns a handle whose cancel aborts the OkHttp
 * call. A failed status, missing body or missing destination throws inside the thread, and like
 * any other exception it ends in onException. Progress, success and failure are each posted to the
 * main thread.
 */
package downloader

import com.galrenex.basic.common.utils.ThreadUtils
import download.DownloadRequest
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import task.callback.Cancelable
import task.callback.ProgressCallback
import java.io.File

/** Downloads firmware files: a GET of the request's url written to its destination, told on the main thread. */
class OtaDownloader private constructor() {
    private val client = OkHttpClient()

    fun download(request: DownloadRequest, callback: ProgressCallback<File>): Cancelable {
        // The destination is read only later on the worker thread, so it must be set before this
        // call runs.
        val call = client.newCall(Request.Builder().url(request.url).build())
        val task = object : Cancelable {
            // Cancelling makes the blocking execute or read throw, so a cancelled download reports
            // through onException.
            override fun cancel() = call.cancel()
            override fun isCancelled() = call.isCanceled()
        }
        Thread {
            try {
                call.execute().use { response ->
                    if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code}")
                    val body = response.body ?: throw java.io.IOException("no body")
                    val out = File(request.destination ?: throw java.io.IOException("no destination"))
                    // OkHttp gives -1 when the server sends no length, and that -1 is passed to
                    // onProgress as the total.
                    val total = body.contentLength()
                    var current = 0L
                    out.outputStream().use { sink ->
                        body.byteStream().use { input ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val n = input.read(buffer)
                                if (n < 0) break
                                sink.write(buffer, 0, n)
                                current += n
                                // Copied into a val so that each posted progress carries the count
                                // at that moment, not the running var.
                                val done = current
                                ThreadUtils.postMain { callback.onProgress(total, done, true) }
                            }
                        }
                    }
                    ThreadUtils.postMain { callback.onSuccess(out) }
                }
            } catch (e: Exception) {
                ThreadUtils.postMain { callback.onException(e, true) }
            }
        }.start()
        return task
    }

    companion object {
        /**
         * Created on first access; lazy's default mode makes that creation thread-safe.
         */
        @JvmStatic
        val instance: OtaDownloader by lazy { OtaDownloader() }
    }
}
