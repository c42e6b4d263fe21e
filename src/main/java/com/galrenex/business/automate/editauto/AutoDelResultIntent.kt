package com.galrenex.business.automate.editauto


/**
 * 删除自动化Intent
 *
 * @param confirm 是否是点击确认按钮
 */
data class AutoDelResultIntent(
    val confirm: Boolean, val navigate: ((Int, Long) -> Unit)?
) : EditAutoIntent()
