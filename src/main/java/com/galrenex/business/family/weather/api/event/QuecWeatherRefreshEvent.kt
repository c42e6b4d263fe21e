package com.galrenex.business.family.weather.api.event

import bus.BusEvent

/**
 * 天气刷新事件
 *
 * @param fid 家庭ID
 */
data class QuecWeatherRefreshEvent(val fid: String) : BusEvent
