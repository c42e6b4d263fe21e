package com.galrenex.business.family.weather.api.event

import bus.BusEvent
import com.galrenex.app.smart_home_sdk.bean.QuecWeatherNowModel

/**
 * 天气数据更新事件
 *
 * @param fid 家庭ID
 * @param weatherModel 最新的天气数据模型
 */
data class QuecWeatherDataUpdateEvent(val fid: String, val weatherModel: QuecWeatherNowModel) : BusEvent
