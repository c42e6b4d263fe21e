/*
 * Registers this module with the app on creation: it puts FamilyThemeService in ServiceManager
 * under the key "service_quec_family_theme" and ThemeSettingsActivity in RouteManager under
 * "route_theme_settings", so other modules can reach both by string key. Every other lifecycle
 * callback is empty.
 */
package com.galrenex.business.family.theme

import android.content.Context
import com.hm.iou.lifecycle.annotation.AppLifecycle
import com.galrenex.business.family.theme.ui.settings.ThemeSettingsActivity
import app.lifecycle.AppLifecycleListener
import app.route.RouteManager
import service.locator.ServiceManager
import family.theme.FamilyThemeService

/**
 * 家庭主题模块组件注册
 *
 */
@AppLifecycle
class QuecFamilyThemeRegister : AppLifecycleListener {
    override fun onCreate(context: Context?) {
        ServiceManager.getInstance()
            .registerService("service_quec_family_theme", FamilyThemeService::class.java)
        RouteManager.getInstance()
            .registerActivity("route_theme_settings", ThemeSettingsActivity::class.java)
    }

    override fun onTrimMemory(level: Int) {}
    override fun onTerminate() {}
    override fun onLowMemory() {}
    /**
     * Returns a fixed priority of 0.
     */
    override fun getPriority(): Int {
        return 0
    }
}
