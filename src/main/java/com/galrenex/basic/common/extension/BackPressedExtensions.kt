package com.galrenex.basic.common.extension

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity

/**
 * Hands the activity's back presses to onBack while the activity is started; remove() on the
 * returned callback gives them back.
 */
fun FragmentActivity.addBackPressedListener(onBack: () -> Unit): OnBackPressedCallback {
    val callback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = onBack()
    }
    onBackPressedDispatcher.addCallback(this, callback)
    return callback
}
