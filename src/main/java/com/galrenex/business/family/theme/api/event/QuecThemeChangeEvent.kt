package com.galrenex.business.family.theme.api.event

import bus.BusEvent
import family.weather.theme.WeatherTheme

/**
 * 主题变更事件
 *
 */
data class QuecThemeChangeEvent(
    val fid: String,
    val themeType: WeatherTheme
) : BusEvent
