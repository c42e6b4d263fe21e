/*
 * Holds the home page settings: whether the weather module is shown, its theme, and the
 * temperature unit system, as one QuecBaseModel value.
 */
package com.galrenex.business.family.model.home

import com.galrenex.basic.common.entity.QuecBaseModel
import app.family.url.UnitSystem
import family.weather.theme.WeatherTheme

data class HomeConfig(
    val weatherEnabled: Boolean,      // 天气模块是否启用
    val themeType: WeatherTheme,      // 主题类型
    val temperatureUnit: UnitSystem
) : QuecBaseModel
