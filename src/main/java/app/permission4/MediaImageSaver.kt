/*
 * Downloads image bytes over HTTP and writes given bytes into the device's shared image collection
 * as a JPEG. The two steps are independent: downloadImage returns at once and reports through a
 * callback from ImageDownloadCallback, while saveImageToGallery runs synchronously on the caller's
 * thread. A caller chains them by passing the downloaded bytes to the save call. The object holds
 * no state between calls.
 */
package app.permission4

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.provider.MediaStore
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

object MediaImageSaver {
    
    /**
     * Download image
     * @param url Image URL
     * @param callback Callback, passes true and image data (ByteArray) on success, false and null on failure
     */
    fun downloadImage(url: String, callback: (Boolean, ByteArray?) -> Unit) {
        // A fresh client is built on every call, so no connection pool or settings are shared
        // between downloads.
        val client = OkHttpClient()
        val request = Request.Builder().url(url).build()
        val downloadCallback: Callback = ImageDownloadCallback(callback)
        // enqueue returns immediately; OkHttp invokes the callback later on one of its worker
        // threads, not the caller's thread.
        client.newCall(request).enqueue(downloadCallback)
    }
    
    /**
     * Save image to gallery
     * @param context Context
     * @param imageData Image data (ByteArray)
     * @return true on success, false on failure
     */
    fun saveImageToGallery(context: Context, imageData: ByteArray): Boolean {
        val resolver = context.contentResolver
        // The display name comes from the current epoch milliseconds, giving names such as
        // image_1234567890123.jpg.
        val filename = "image_${System.currentTimeMillis()}.jpg"
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            // DATE_ADDED is stored in seconds, hence the division of the millisecond clock by
            // 1000.
            put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Android 10 and above the row is marked pending so other apps do not see it
                // until the bytes are written; the flag is cleared after writing.
                put(MediaStore.MediaColumns.IS_PENDING, 1)
                put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/")
            }
        }
        // A null insert result means no row was created, so nothing needs undoing.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            ?: return false

        try {
            resolver.openOutputStream(uri)?.use { outputStream ->
                outputStream.write(imageData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Removes the row just inserted so a failed write leaves no empty entry in the
            // gallery.
            resolver.delete(uri, null, null)
            return false
        }

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Cleared so the update changes only IS_PENDING and does not resend name, type or
                // path.
                contentValues.clear()
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(uri, contentValues, null, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

        return true
    }
    
    /**
     * Image download callback
     */
    private class ImageDownloadCallback : Callback {
        private val callback: (Boolean, ByteArray?) -> Unit

        constructor(callback: (Boolean, ByteArray?) -> Unit) {
            this.callback = callback
        }
        
        /**
         * Called for connection, timeout or cancellation errors, before any response exists.
         */
        override fun onFailure(call: Call, e: IOException) {
            e.printStackTrace()
            callback(false, null)
        }
        
        override fun onResponse(call: Call, response: Response) {
            // use closes the response on every path, including the early return for non-2xx status
            // codes.
            response.use {
                if (!response.isSuccessful) {
                    callback(false, null)
                    return
                }
                
                // bytes() reads the whole body into memory at once.
                val imageData = response.body?.bytes()
                if (imageData != null) {
                    callback(true, imageData)
                } else {
                    callback(false, null)
                }
            }
        }
    }
}
