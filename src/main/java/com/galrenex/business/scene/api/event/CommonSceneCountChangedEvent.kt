package com.galrenex.business.scene.api.event

import bus.BusEvent

/**
 * Desc: 常用场景个数
 */
data class CommonSceneCountChangedEvent(val count: Int) : BusEvent
