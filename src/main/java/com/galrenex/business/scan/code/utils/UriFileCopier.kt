package com.galrenex.business.scan.code.utils

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Copies a picked content Uri into the app's cache so that it can be read by path.
 */
object UriFileCopier {

    fun copyToFile(context: Context, uri: Uri): File {
        val file = File(context.cacheDir, "scan_pick_" + System.currentTimeMillis())
        context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { input.copyTo(it) }
        } ?: return File("")
        return file
    }
}
