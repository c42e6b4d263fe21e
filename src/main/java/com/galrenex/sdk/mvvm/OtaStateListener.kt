package com.galrenex.sdk.mvvm

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * Knows the screen in front, which base screens report on each resume, so that OTA state news can
 * be shown there.
 */
object OtaStateListener {
    private var resumed: WeakReference<Activity>? = null

    fun onActivityResume(activity: Activity) {
        resumed = WeakReference(activity)
    }

    /** The screen last resumed, while it is alive and not finishing. */
    fun resumedActivity(): Activity? = resumed?.get()?.takeUnless { it.isFinishing }
}
