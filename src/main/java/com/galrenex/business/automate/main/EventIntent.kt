package com.galrenex.business.automate.main

/**
 * 携带一个事件的 Intent
 */
class EventIntent<T>(val event: T) : AutoAction()
