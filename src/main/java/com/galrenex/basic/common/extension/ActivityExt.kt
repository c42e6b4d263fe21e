/*
 * Adds a back-press callback whose lambda returns true when it handled the press; on false, the
 * press is passed on to the dispatcher's remaining handlers.
 */
package com.galrenex.basic.common.extension

import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback

fun ComponentActivity.addBackPressHandler(onBackPressed: () -> Boolean): OnBackPressedCallback {
    val backCallback = createBackPressCallback(onBackPressed)
    onBackPressedDispatcher.addCallback(backCallback)
    return backCallback
}

private fun ComponentActivity.createBackPressCallback(onBackPressed: () -> Boolean): OnBackPressedCallback {
    return object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!onBackPressed()) {
                // The callback is disabled during the re-dispatch so it is not invoked again for
                // the same press, then re-enabled for later presses.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }
}
