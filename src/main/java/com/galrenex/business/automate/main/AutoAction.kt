package com.galrenex.business.automate.main

import com.galrenex.business.base.MviMarker

/**
 * 自动化页面的操作意图
 */
sealed class AutoAction : MviMarker
