package app.appinfo

import android.app.Application
import android.content.pm.PackageManager

/**
 * App information for the SDK (初始化app信息): package name and version, read once at start.
 */
object AppConfigHolder {
    var packageName: String = ""
        private set
    var versionName: String = ""
        private set

    @JvmStatic
    fun init(application: Application) {
        packageName = application.packageName
        versionName = try {
            application.packageManager.getPackageInfo(packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
}
