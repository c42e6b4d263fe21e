/*
 * Produces a family's home configuration (weather on/off, theme, temperature unit) by merging
 * cloud settings with locally stored values and the app-wide weather support flag. fetchHomeConfig
 * asks the cloud asynchronously, then handleConfigResult resolves weather first and theme second,
 * because the default theme depends on the resolved enabled state. Resolved values are written
 * back to FamilyWeatherService and MemberEventNotifier before the callback receives them. If the
 * cloud call fails, local values are returned as a success and nothing is written. The class is a
 * lazily created singleton.
 */
package home.config

import app.common.AppConfigHelper
import app.family.url.UnitSystem
import logger.Logger2
import app.smarthome.family.QuecFamilyService
import notifier.MemberEventNotifier
import com.galrenex.app.smart_home_sdk.bean.QuecWeatherConfigInfoModel
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.business.family.model.home.HomeConfig
import com.galrenex.oem.config.QuecOemAppConfig
import family.weather.FamilyWeatherService
import family.weather.theme.WeatherTheme

class HomeConfigRepository private constructor() {

    /**
     * Fetch config from cloud, apply resolved values, and return result via callback.
     */
    fun fetchHomeConfig(fid: String, callback: QuecCallback<HomeConfig>) {
        QuecFamilyService.getWeatherConfigInfo(fid, null) { result ->
            handleConfigResult(callback, this, fid, result)
        }
    }

    private fun handleConfigResult(
        callback: QuecCallback<HomeConfig>,
        repository: HomeConfigRepository,
        fid: String,
        result: QuecResult<List<QuecWeatherConfigInfoModel>>
    ) {
        if (!result.isSuccess) {
            // A cloud failure is still reported as success, carrying the locally stored config
            // unchanged.
            callback.onResult(QuecResult(true, repository.loadHomeConfig(fid)))
            return
        }
        // Null data yields an empty map, so every cloud value below becomes null and falls back to
        // cached values; for duplicate config types the last entry wins.
        val map = result.data?.associateBy { it.configType } ?: emptyMap()

        // Only the exact string "true" enables weather; any other value gives false, while a
        // missing entry gives null.
        val cloudWeatherEnabled = map["switch"]?.let { it.configValue == "true" }
        val cloudThemeType = map["theme"]?.let { WeatherTheme.fromValue(it.configValue) }
        val cloudUnit = map["unit"]?.let { UnitSystem.fromValue(it.configValue) }

        // Read before resolveWeather writes, so the fallback values are the ones stored before
        // this fetch.
        val cached = repository.loadHomeConfig(fid)
        val isSupportWeather = QuecOemAppConfig.business.isSupportWeather
        val (finalEnabled, finalUnit) = repository.resolveWeather(
            fid, cached, cloudWeatherEnabled, cloudUnit, isSupportWeather
        )
        val finalTheme = repository.resolveAndApplyTheme(fid, cloudThemeType, finalEnabled, isSupportWeather)

        callback.onResult(QuecResult<HomeConfig>(true, HomeConfig(finalEnabled, finalTheme, finalUnit)))
    }

    private fun loadHomeConfig(fid: String): HomeConfig {
        val isSupportWeather = QuecOemAppConfig.business.isSupportWeather
        // Without weather support the stored values are ignored: weather is off and the unit is
        // METRIC.
        val weatherEnabled = if (isSupportWeather) {
            FamilyWeatherService.getInstance().isWeatherEnabled(fid)
        } else {
            false
        }

        val temperatureUnit = if (isSupportWeather) {
            FamilyWeatherService.getInstance().getTemperatureUnit(fid)
        } else {
            UnitSystem.METRIC
        }

        val defaultTheme = MemberEventNotifier.getInstance().getDefaultTheme(fid, weatherEnabled)
        return HomeConfig(weatherEnabled, defaultTheme, temperatureUnit)
    }

    /**
     * Resolve final weather enabled state and temperature unit.
     * Apply values to FamilyWeatherService.
     */
    private fun resolveWeather(
        fid: String,
        cached: HomeConfig,
        cloudWeatherEnabled: Boolean?,
        cloudUnit: UnitSystem?,
        isSupportWeather: Boolean
    ): Pair<Boolean, UnitSystem> {
        // This region-based unit survives only when weather is unsupported; for example,
        // unsupported outside China returns IMPERIAL, unlike loadHomeConfig which returns METRIC.
        var finalUnit = if (AppConfigHelper.isChinaArea)
            UnitSystem.METRIC else UnitSystem.IMPERIAL

        val finalEnabled: Boolean
        val weatherService = FamilyWeatherService.getInstance()
        if (isSupportWeather) {
            // A cloud value wins when present; otherwise the cached value is kept, e.g. cloud unit
            // missing and cached IMPERIAL gives IMPERIAL.
            finalEnabled = cloudWeatherEnabled ?: cached.weatherEnabled
            finalUnit = cloudUnit ?: cached.temperatureUnit
            weatherService.setTemperatureUnit(fid, finalEnabled, finalUnit)
        } else {
            // Unsupported weather is forced off and nothing is written to the weather service.
            finalEnabled = false
        }
        return finalEnabled to finalUnit
    }

    /**
     * Resolve the final theme, falling back to the default theme if cloud didn't specify one, and save it.
     */
    private fun resolveAndApplyTheme(
        fid: String,
        cloudThemeType: WeatherTheme?,
        finalEnabled: Boolean,
        isSupportWeather: Boolean,
    ): WeatherTheme {
        val notifier = MemberEventNotifier.getInstance()

        // With no cloud theme, the stored theme for this family is cleared before the default is
        // looked up.
        if (cloudThemeType == null) {
            notifier.clearTheme(fid)
        }
        val defaultTheme = notifier.getDefaultTheme(fid, finalEnabled)

        val finalTheme = cloudThemeType ?: defaultTheme

        Logger2.debug("resolveAndApplyTheme cloudThemeType:${cloudThemeType}, defaultTheme:${defaultTheme}, finalTheme:${finalTheme}")

        var applyFinalTheme = finalTheme
        // Without weather support the weather theme is swapped for SIMPLE_1; the log line above
        // shows the value before this swap.
        if (!isSupportWeather){
            if (applyFinalTheme == WeatherTheme.WEATHER_THEME){
                applyFinalTheme = WeatherTheme.SIMPLE_1
            }
        }

        // The saved theme and the returned theme are always the same value.
        notifier.saveTheme(fid, applyFinalTheme)
        return applyFinalTheme
    }

    companion object {
        @Volatile
        private var instance: HomeConfigRepository? = null

        @JvmStatic
        fun getInstance(): HomeConfigRepository {
            // Double-checked locking: the volatile field lets the fast path skip the lock, and the
            // second check inside stops two threads creating separate instances.
            return instance ?: synchronized(this) {
                instance ?: HomeConfigRepository().also { instance = it }
            }
        }
    }
}
