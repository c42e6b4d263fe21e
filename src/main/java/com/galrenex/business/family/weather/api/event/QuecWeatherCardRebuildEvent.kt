package com.galrenex.business.family.weather.api.event

import bus.BusEvent

/**
 * 天气卡片重建事件
 *
 * @param fid 家庭ID
 * @param familyCoordinates 家庭坐标
 * @param memberRole 当前用户在家庭中的角色
 */
data class QuecWeatherCardRebuildEvent(val fid: String, val familyCoordinates: String, val memberRole: Int) : BusEvent
