package bootstrap

import android.app.Application

/**
 * Start-up hook of the in-app debug tools: init hands them the application, setEnabled switches them on or off.
 */
object AppBootstrap {
    var application: Application? = null
        private set
    var enabled = false
        private set

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }
}
