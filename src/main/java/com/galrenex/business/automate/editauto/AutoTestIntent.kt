package com.galrenex.business.automate.editauto

import com.galrenex.sdk.automate.api.model.QuecAutomationModel

//测试自动化
data class AutoTestIntent(
    val automation: QuecAutomationModel? = null
) : EditAutoIntent()
