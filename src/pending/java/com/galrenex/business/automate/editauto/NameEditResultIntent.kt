package com.galrenex.business.automate.editauto

import results.NavigationResult

/**
 * 名称编辑界面结果
 *
 * @param newName 新名称
 * @param confirmOrCancel 是否是点击的"保存"按钮
 * @param saveAfter 保存自动化
 */
data class NameEditResultIntent(
    val newName: String?,
    val defaultName: String?,
    val confirmOrCancel: Boolean,
    val saveAfter: Boolean,
    val navigateBack: ((Int, Long) -> NavigationResult)?
) : EditAutoIntent()
