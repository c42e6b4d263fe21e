package com.galrenex.business.automate.editauto

/**
 * 满足条件发生变化Intent
 *
 * @param satisfyType 满足条件类型
 * @param confirmOrCancel 是否是点击选择器的“确定”
 */
data class MeetChangedIntent(
    val satisfyType: Int,
    val confirmOrCancel: Boolean
) : EditAutoIntent()
