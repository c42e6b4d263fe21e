package com.galrenex.business.automate.editauto

import com.galrenex.sdk.automate.api.model.QuecAutomationModel

//选择执行设备
data class ActionTypeOpenIntent(
    val automation: QuecAutomationModel? = null
) : EditAutoIntent()
