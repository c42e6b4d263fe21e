package app.iot.util

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * 应用前后台监听
 */
class ForegroundWatcher(
    private val onChangeListener: (background: Boolean) -> Unit,
) : Application.ActivityLifecycleCallbacks {

    private var startedCount = 0
    private var changingConfigurations = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}

    /**
     * Counts started activities. Foreground is reported when the count leaves zero, and background
     * when a stop brings it back to zero.
     */
    override fun onActivityStarted(activity: Activity) {
        if (startedCount == 0 && !changingConfigurations) {
            onChangeListener(false)
        }
        startedCount++
    }

    override fun onActivityPaused(activity: Activity) {
        // Remembered so that the stop and start caused by recreation, such as rotation, are not
        // reported as leaving and re-entering the foreground.
        changingConfigurations = activity.isChangingConfigurations()
    }

    override fun onActivityStopped(activity: Activity) {
        if (--startedCount == 0 && !changingConfigurations) {
            onChangeListener(true)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
