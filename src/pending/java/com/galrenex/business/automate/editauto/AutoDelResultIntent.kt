package com.galrenex.business.automate.editauto

import results.NavigationResult

/**
 * 删除自动化Intent
 *
 * @param confirmOrCancel 是否是点击确认按钮
 */
data class AutoDelResultIntent(
    val confirmOrCancel: Boolean, val navigateBack: ((Int, Long) -> NavigationResult)?
) : EditAutoIntent()
