/*
 * Decides whether the UI should be dark by combining the display mode in QuecOemAppConfig.business
 * with choices saved through PreferenceHelper. A fixed dark mode wins outright, auto mode defers
 * to the saved preferences, and any other mode gives light.
 */
package com.galrenex.oem.config.utils

import android.content.Context
import android.content.res.Configuration
import KeyValueStore.PreferenceHelper
import com.galrenex.oem.config.QuecOemAppConfig

object QuecDarkModeUtil {
    //存储是否选中跟随系统，系统为黑夜时，是黑夜模式
    const val KEY_DARK_FOLLOW_SYSTEM = "KEY_DARK_FOLLOW_SYSTEM"

    //存储黑夜模式，未选中跟随系统时使用
    const val KEY_DARK_DISPLAY_MODE = "KEY_DARK_DISPLAY_MODE"

    //常规显示
    const val DARK_DISPLAY_MODE_NORMAL = 0

    //黑暗模式
    const val DARK_DISPLAY_MODE_DARK = 1

    //自动模式
    const val DARK_DISPLAY_MODE_AUTO = 2

    fun isDarkMode(context: Context): Boolean {
        when (QuecOemAppConfig.business.displayMode) {
            DARK_DISPLAY_MODE_DARK -> {
                return true
            }

            DARK_DISPLAY_MODE_AUTO -> {
                // A stored false means the user chose a manual mode instead of following the
                // system.
                val followSystem =
                    PreferenceHelper.getInstance().get(KEY_DARK_FOLLOW_SYSTEM, false)!!
                if (followSystem) {
                    // Masks uiMode down to its night bits, so only UI_MODE_NIGHT_YES gives true;
                    // NIGHT_NO or UNDEFINED give false.
                    return (context.getResources().getConfiguration().uiMode
                            and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
                } else {
                    // Only a stored DARK_DISPLAY_MODE_DARK (1) gives dark; a missing value
                    // defaults to NORMAL, so it gives false.
                    return PreferenceHelper.getInstance()
                        .get(KEY_DARK_DISPLAY_MODE, DARK_DISPLAY_MODE_NORMAL) == DARK_DISPLAY_MODE_DARK
                }
            }
        }
        // Reached for NORMAL or any unlisted mode value.
        return false
    }
}
