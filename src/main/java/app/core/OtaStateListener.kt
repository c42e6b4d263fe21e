package app.core

import android.app.Application

/**
 * OTA升级: the start hands the OTA side the application it works in.
 */
object OtaStateListener {
    var application: Application? = null
        private set

    @JvmStatic
    fun init(application: Application) {
        this.application = application
    }
}
