package com.galrenex.business.family.weather.api.event

import bus.BusEvent
import app.family.url.UnitSystem

/**
 * 温度单位变化事件
 *
 * @param fid 家庭ID
 * @param unit 新的温度单位
 */
data class QuecTemperatureUnitChangeEvent(val fid: String, val unit: UnitSystem) : BusEvent
