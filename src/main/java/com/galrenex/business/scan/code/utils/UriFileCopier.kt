package com.galrenex.business.scan.code.utils

import android.content.Context
import android.net.Uri
import java.io.File
import util.AutoAction

/**
 * Copies a picked content Uri into the app's cache so that it can be read by path.
 */
object UriFileCopier {

    fun copyToFile(context: Context, uri: Uri): File {
        return AutoAction.getFileFromUri(context, uri) ?: File("")
    }
}
