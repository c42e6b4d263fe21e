/*
 * Declares what the main screen must do for other modules. An implementation supplies tab
 * switching, device and business panel changes, reloads, and the main and welcome activity
 * classes. It also supplies starting, restarting and refreshing the main activity. Every member
 * here is abstract except init.
 */
package mainapi

import android.app.Activity
import android.content.Context
import android.os.Bundle
import provider.BaseCallback

/**
 * The main screen as other modules reach it (service QUEC_MAIN_MAIN_SERVICE): its tabs, its device panel and
 * the activities that show it.
 */
abstract class MainService : BaseCallback {

    /**
     * Has an empty body, so a subclass has no setup step unless it overrides this.
     */
    override fun init(context: Context) {
    }

    abstract fun refreshActivityIfNeeded(context: Context)

    abstract fun setServiceDisabled(disable: Boolean)

    abstract fun showMainTab(context: Context)

    abstract fun hideMainTab(context: Context)

    abstract fun switchTabAndPanel(context: Context, position: Int, bundle: Bundle)

    abstract fun switchTab(context: Context, position: Int)

    abstract fun switchToTab3(context: Context)

    abstract fun switchDevicePanel(context: Context?, deviceInfo: String?)

    abstract fun changeBusinessPanel(context: Context, bundle: Bundle?)

    abstract fun reloadCurrentTab(context: Context)

    abstract fun getMainActivityClass(context: Context): Class<out Activity>

    abstract fun getWelcomeActivityClass(context: Context): Class<out Activity>

    abstract fun startMainActivity(context: Context)

    abstract fun restartMainActivity(context: Context)

    abstract fun refreshActivity(context: Context)
}
