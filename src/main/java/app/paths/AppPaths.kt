/*
 * Builds fixed storage locations once, on first access, by appending folder names to the
 * application's internal files directory.
 */
package app.paths

import android.os.Environment
import com.galrenex.basic.common.base.QuecBaseApp
import java.io.File

/**
 * Class for app paths
 */
object AppPaths {
    /** The object itself, for callers that reach it as AppPaths.instance. */
    @JvmField
    val instance: AppPaths = this

    /**
     * Null if the application reports no files directory; all paths below are built from this
     * value.
     */
    val filesPath: String? = QuecBaseApp.getInstance().filesDir?.path

    private val imagesPath: String = "$filesPath${File.separator}images/"

    /**
     * Points into the shared public DCIM directory rather than under filesPath.
     */
    private val cameraPath: String = "${Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)?.absolutePath}${File.separator}"

    private val filePath: String = "$filesPath/file/"

    val panelPath: String = "$filesPath/panel/"

    val panelLanguagePath: String = "$filesPath/panel-language/"

    private val xlogPath = "$filesPath/xlog/"

}
