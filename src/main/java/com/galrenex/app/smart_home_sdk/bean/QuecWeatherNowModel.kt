/*
 * Holds a current-weather reading as nullable strings. Four helpers convert the raw air-quality,
 * PM2.5, unit and weather strings into typed values through each enum's fromValue, while the
 * string fields stay as they are.
 */
package com.galrenex.app.smart_home_sdk.bean

import app.family.url.LightPollutionLevel
import app.family.url.PollutionLevel
import app.family.url.UnitSystem
import app.family.url.WeatherCondition

import com.galrenex.basic.common.entity.QuecBaseModel

data class QuecWeatherNowModel(
    var weather: String? = null, // 天气情况
    var temperature: String? = null, // 温度值
    var pm2p5: String? = null, // pm2.5
    var airQuality: String? = null, // 空气质量
    var uviLevel: String? = null, // 紫外线等级
    var windLevel: String? = null, // 风力等级
    var humidity: String? = null, // 湿度
    var unit: String? = null // 温度单位
) : QuecBaseModel {
    /**
     * Each helper re-parses its field on every call, so later edits to the field show up at once.
     */
    fun airQualityLevel() = PollutionLevel.fromValue(airQuality)

    fun pm25Level() = LightPollutionLevel.fromValue(pm2p5)

    fun temperatureUnit() = UnitSystem.fromValue(unit)

    fun weatherType() = WeatherCondition.fromValue(weather)
}
