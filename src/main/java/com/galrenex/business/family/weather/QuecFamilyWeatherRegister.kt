/*
 * At application creation, binds the weather module's service implementation and its detail screen
 * to string keys in ServiceManager and RouteManager; the other lifecycle callbacks do nothing.
 */
package com.galrenex.business.family.weather

import android.content.Context
import app.lifecycle.AppLifecycleListener
import app.route.RouteManager
import com.hm.iou.lifecycle.annotation.AppLifecycle
import com.galrenex.business.family.weather.ui.detail.WeatherDetailActivity
import family.weather.impl.WeatherModuleImpl
import service.locator.ServiceManager

@AppLifecycle
class QuecFamilyWeatherRegister : AppLifecycleListener {
    override fun getPriority(): Int = 0

    override fun onCreate(context: Context) {
        // Lookups through ServiceManager must use this exact key string to reach
        // WeatherModuleImpl.
        ServiceManager.getInstance().registerService("service_quec_family_weather", WeatherModuleImpl::class.java)
        RouteManager.getInstance().registerActivity("route_weather_detail", WeatherDetailActivity::class.java)
    }

    override fun onLowMemory() {}
    override fun onTerminate() {}
    override fun onTrimMemory(level: Int) {}
}
