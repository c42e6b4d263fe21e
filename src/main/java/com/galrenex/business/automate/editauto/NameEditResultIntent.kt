package com.galrenex.business.automate.editauto


/**
 * 名称编辑界面结果
 *
 * @param name 新名称
 * @param confirm 是否是点击的"保存"按钮
 * @param saveAfter 保存自动化
 */
data class NameEditResultIntent(
    val name: String?,
    val defaultName: String?,
    val confirm: Boolean,
    val saveAfter: Boolean,
    val navigate: ((Int, Long) -> Unit)?
) : EditAutoIntent()
