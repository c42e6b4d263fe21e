package com.galrenex.business.automate.editauto

import com.galrenex.sdk.automate.api.model.QuecAutomationModel

/**
 * 针对保存自动化的Intent
 *
 * @param automation 自动化对象
 */
data class AutoSaveIntent(
    val automation: QuecAutomationModel? = null,
    val navigate: ((Int, Long) -> Unit)?
) : EditAutoIntent()
