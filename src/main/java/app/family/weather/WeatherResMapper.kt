/*
 * Turns the weather condition, the two pollution-level enums and the unit system into Android
 * string or drawable resource IDs, and builds the name of a themed JSON file for a weather
 * condition. The object holds no state: every method is a single when or if over its argument, so
 * calls can come in any order. The weather condition feeds three parallel tables (text, JSON name
 * and drawable), which must be kept in step when a condition is added.
 */
package app.family.weather

import com.galrenex.business.family.weather.R
import app.family.url.LightPollutionLevel
import app.family.url.PollutionLevel
import app.family.url.UnitSystem
import app.family.url.WeatherCondition

/**
 * 将天气相关枚举映射为 UI 资源 ID
 */
object WeatherResMapper {

    /**
     * 根据天气类型获取对应的字符串资源ID
     * @param weatherType 天气状态枚举
     * @return 字符串资源ID
     */
    fun getWeatherStringRes(weatherType: WeatherCondition): Int {
        // The when is the return value and has no else branch, so the compiler requires a branch
        // for every WeatherCondition constant. Adding a constant breaks the build until each of
        // the three condition tables here gets an entry.
        return when (weatherType) {
            WeatherCondition.SUNNY -> R.string.quec_family_weather_sunny
            WeatherCondition.CLOUDY -> R.string.quec_family_weather_cloudy
            WeatherCondition.OVERCAST -> R.string.quec_family_weather_overcast
            WeatherCondition.RAINY -> R.string.quec_family_weather_rainy
            WeatherCondition.THUNDER_STORM -> R.string.quec_family_weather_thunder_storm
            WeatherCondition.SNOWY -> R.string.quec_family_weather_snowy
            WeatherCondition.HAZE -> R.string.quec_family_weather_haze
            WeatherCondition.WINDY -> R.string.quec_family_weather_windy
            WeatherCondition.EXTREME -> R.string.quec_family_weather_extreme
            WeatherCondition.UNKNOWN -> R.string.quec_family_weather_unknown
        }
    }

    /**
     * 根据空气质量等级获取对应的描述字符串资源ID
     * @param level 空气质量等级
     * @return 字符串资源ID
     */
    fun getAirLevelStringRes(level: LightPollutionLevel): Int {
        // Shares its six level strings with getPollutionLevelStringRes, so both level enums show
        // identical text. UNKNOWN is shown with the invalid-value string, not the weather unknown
        // string.
        return when (level) {
            LightPollutionLevel.LEVEL_EXCELLENT -> R.string.quec_family_weather_excellent
            LightPollutionLevel.LEVEL_GOOD -> R.string.quec_family_weather_good
            LightPollutionLevel.LEVEL_LIGHT_POLLUTION -> R.string.quec_family_weather_lightly_polluted
            LightPollutionLevel.LEVEL_MEDIUM_POLLUTION -> R.string.quec_family_weather_moderately_polluted
            LightPollutionLevel.LEVEL_HEAVY_POLLUTION -> R.string.quec_family_weather_heavily_polluted
            LightPollutionLevel.LEVEL_SEVERE_POLLUTION -> R.string.quec_family_weather_severely_polluted
            LightPollutionLevel.UNKNOWN -> R.string.quec_family_weather_invalid_value
        }
    }

    /**
     * 根据污染等级获取对应的描述字符串资源ID
     * @param level 污染等级
     * @return 字符串资源ID
     */
    fun getPollutionLevelStringRes(level: PollutionLevel): Int {
        // Mirrors getAirLevelStringRes branch for branch, so a change to one table should be made
        // in the other to keep both level enums displaying alike.
        return when (level) {
            PollutionLevel.LEVEL_EXCELLENT -> R.string.quec_family_weather_excellent
            PollutionLevel.LEVEL_GOOD -> R.string.quec_family_weather_good
            PollutionLevel.LEVEL_LIGHT_POLLUTION -> R.string.quec_family_weather_lightly_polluted
            PollutionLevel.LEVEL_MEDIUM_POLLUTION -> R.string.quec_family_weather_moderately_polluted
            PollutionLevel.LEVEL_HEAVY_POLLUTION -> R.string.quec_family_weather_heavily_polluted
            PollutionLevel.LEVEL_SEVERE_POLLUTION -> R.string.quec_family_weather_severely_polluted
            PollutionLevel.UNKNOWN -> R.string.quec_family_weather_invalid_value
        }
    }

    /**
     * 根据温度单位获取对应的单位字符串资源ID
     * @param unit 温度单位
     * @return 字符串资源ID
     */
    fun getTemperatureUnitStringRes(unit: UnitSystem): Int {
        // Only IMPERIAL selects Fahrenheit; METRIC and any other UnitSystem value fall through to
        // Celsius.
        return if (unit == UnitSystem.IMPERIAL) {
            R.string.quec_family_weather_unit_fahrenheit // 华氏度 (°F)
        } else {
            R.string.quec_family_weather_unit_celsius// 摄氏度 (°C) 作为默认
        }
    }

    /**
     * 获取天气 JSON 文件名
     * @param weatherType 天气状态枚举
     * @param isDarkMode 是否深色模式
     * @return JSON 文件名
     */
    fun getWeatherIconName(
        weatherType: WeatherCondition,
        isDarkMode: Boolean
    ): String {
        // The theme suffix depends only on the flag, so each condition has two file names, one per
        // theme.
        val theme = if (isDarkMode) "dark" else "light"
        val iconName = when (weatherType) {
            WeatherCondition.SUNNY -> "weather_sunny"
            WeatherCondition.CLOUDY -> "weather_cloudy"
            WeatherCondition.OVERCAST -> "weather_overcast"
            WeatherCondition.RAINY -> "weather_rainy"
            WeatherCondition.THUNDER_STORM -> "weather_thunder_storm"
            WeatherCondition.SNOWY -> "weather_snowy"
            WeatherCondition.HAZE -> "weather_haze"
            WeatherCondition.WINDY -> "weather_windy"
            WeatherCondition.EXTREME -> "weather_extreme"
            WeatherCondition.UNKNOWN -> "weather_unknown"
        }
        // For example, SUNNY with isDarkMode true gives weather_sunny_dark.json, and UNKNOWN in
        // light mode gives weather_unknown_light.json. The result is a bare file name with no
        // directory.
        return "${iconName}_${theme}.json"
    }

    /**
     * 获取天气图标资源ID
     * @param weatherType 天气状态枚举
     * @return 图标资源ID
     */
    fun getWeatherIconRes(
        weatherType: WeatherCondition
    ): Int {
        // Drawable counterpart of getWeatherIconName for callers that show a static image instead
        // of the themed JSON file, so it takes no theme flag.
        return when (weatherType) {
            WeatherCondition.SUNNY -> R.drawable.quec_family_weather_ic_weather_sunny
            WeatherCondition.CLOUDY -> R.drawable.quec_family_weather_ic_weather_cloudy
            WeatherCondition.OVERCAST -> R.drawable.quec_family_weather_ic_weather_overcast
            WeatherCondition.RAINY -> R.drawable.quec_family_weather_ic_weather_rainy
            WeatherCondition.THUNDER_STORM -> R.drawable.quec_family_weather_ic_weather_thunder_storm
            WeatherCondition.SNOWY -> R.drawable.quec_family_weather_ic_weather_snowy
            WeatherCondition.HAZE -> R.drawable.quec_family_weather_ic_weather_haze
            WeatherCondition.WINDY -> R.drawable.quec_family_weather_ic_weather_windy
            WeatherCondition.EXTREME -> R.drawable.quec_family_weather_ic_weather_extreme
            WeatherCondition.UNKNOWN -> R.drawable.quec_family_weather_ic_weather_unknown
        }
    }
}
