/*
 * Builds readable OS version and device name strings from android.os.Build fields.
 */
package app.system.info

import android.os.Build

/**
 * Small system information helpers.
 */
internal object SystemInfo {
    fun getAndroidVersion(): String {
        return "Android ${Build.VERSION.RELEASE}"
    }

    fun getDeviceName(): String {
        val manufacturer = Build.BRAND.orEmpty()
        val model = Build.MODEL.orEmpty()

        // The brand is prefixed only when it is non-empty and differs from the model ignoring
        // case. For example, brand "acme" with model "X1" gives "acme X1".
        return if (manufacturer.isNotEmpty() && !model.equals(manufacturer, ignoreCase = true)) {
            "$manufacturer $model".trim()
        } else {
            model.trim()
        }
    }
}
