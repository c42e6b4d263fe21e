package com.galrenex.business.family.weather.api.event

import bus.BusEvent

/**
 * 天气开关变化事件
 *
 * @param fid 家庭ID
 * @param enabled 是否启用天气功能
 */
data class QuecWeatherSwitchChangeEvent(val fid: String, val enabled: Boolean) : BusEvent
