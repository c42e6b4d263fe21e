/*
 * Forwards to PermissionSettingsUtil to open this app's system settings page.
 */
package com.galrenex.business.scan.code.utils

import android.content.Context

object ScanPermissionHelper {

    fun openPermissionSettings(context: Context) {
        PermissionSettingsUtil.openSettings(context)
    }
}
