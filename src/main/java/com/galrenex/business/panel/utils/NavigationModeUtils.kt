/*
 * Guesses whether the device uses gesture navigation. hasNavigationBar checks the framework
 * resource and the qemu.hw.mainkeys system property. isGestureNavigationMode then reads the
 * Android 10+ navigation_mode setting, and if that is missing or not decisive, it scans several
 * setting keys. It returns true when nothing rules gesture mode out.
 */
package com.galrenex.business.panel.utils

import android.content.Context
import android.util.Log

object NavigationModeUtils {
    /**
     * 检测设备是否有导航栏
     */
    private fun hasNavigationBar(context: Context): Boolean {
        val resources = context.resources
        // getIdentifier returns 0 when the resource is missing, so an absent
        // config_showNavigationBar counts as no bar.
        val hasNavigationBar = resources.getIdentifier("config_showNavigationBar", "bool", "android").let {
            if (it > 0) resources.getBoolean(it) else false
        }
        // 额外检查是否有虚拟按键
        return try {
            // SystemProperties is reached by reflection; any failure falls back to the resource
            // result.
            val systemPropertiesClass = Class.forName("android.os.SystemProperties")
            val method = systemPropertiesClass.getMethod("get", String::class.java)
            val navBarOverride = method.invoke(systemPropertiesClass, "qemu.hw.mainkeys") as String
            // "1" forces no bar and "0" forces a bar; any other value keeps the resource result.
            if ("1" == navBarOverride) false else hasNavigationBar || "0" == navBarOverride
        } catch (e: Exception) {
            hasNavigationBar
        }
    }

    /**
     * 判断是否是手势导航
     */
    fun isGestureNavigationMode(context: Context): Boolean {
        if (!hasNavigationBar(context)) {
            return false
        }
        // Android 10+
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            try {
                val navMode = android.provider.Settings.Secure.getInt(
                    context.contentResolver,
                    "navigation_mode"
                )
                // A value of 2 returns true and 0 returns false; any other value, or a missing
                // setting, falls through to the key scan.
                if (navMode == 2) return true
                if (navMode == 0) return false
            } catch (e: android.provider.Settings.SettingNotFoundException) {
                // ignore
            }
        }
        val settingKeys = listOf(
            "force_fsg_nav_bar",
            "navigationbar_is_min",
            "navigation_gesture_on",
            "navigationbar_hide_bar_enabled",
            "swipe_up_to_switch_apps",
            "system_navigation_keys_enabled",
            "navigationbar_visible"
        )
        for (key in settingKeys) {
            try {
                val value = android.provider.Settings.Global.getInt(context.contentResolver, key)
                // A key equal to 1 ends the method with false. Secure is consulted only when the
                // Global read throws, so a Global value of 0 skips it.
                if (value == 1) return false
            } catch (e: Exception) {
                try {
                    val value = android.provider.Settings.Secure.getInt(context.contentResolver, key)
                    if (value == 1) return false
                } catch (e2: Exception) {
                    // ignore
                }
            }
        }
        try {
            val global = android.provider.Settings.Global.getString(context.contentResolver, null)
            Log.d("NavModeUtils", "Global settings: $global")
        } catch (_: Exception) {
        }
        try {
            val secure = android.provider.Settings.Secure.getString(context.contentResolver, null)
            Log.d("NavModeUtils", "Secure settings: $secure")
        } catch (_: Exception) {
        }
        // Reached when a bar exists and no check returned, so an unrecognized setup counts as
        // gesture navigation.
        return true
    }
}
