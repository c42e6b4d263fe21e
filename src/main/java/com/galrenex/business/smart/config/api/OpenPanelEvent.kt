package com.galrenex.business.smart.config.api

import bus.BusEvent

/**
 *  打开控制面板事件
 */
data class OpenPanelEvent(val productKey: String, val deviceKey: String) : BusEvent
