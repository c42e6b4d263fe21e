package com.galrenex.business.automate.editauto

/**
 * 初始化Intent
 *
 * @param createOrEdit 是否是创建自动化 true：新建 false 编辑
 * @param automationId 自动化ID
 */
data class InitIntent(
    val createOrEdit: Boolean,
    val automationId: Long
) : EditAutoIntent()
