package com.galrenex.business.automate.editauto

/**
 * 满足条件发生变化Intent
 *
 * @param type 满足条件类型
 * @param confirm 是否是点击选择器的“确定”
 */
data class MeetChangedIntent(
    val type: Int,
    val confirm: Boolean
) : EditAutoIntent()
