package com.galrenex.business.automate.editauto

import com.galrenex.sdk.automate.api.model.QuecAutomationModel

/**
 * 条件类型选择界面打开Intent
 *
 */
data class ConditionTypeOpenIntent(val automation: QuecAutomationModel? = null) : EditAutoIntent()
