package com.galrenex.business.automate.editauto

import com.galrenex.sdk.automate.api.model.QuecAutomationPreconditionModel

//时间选择返回结果
data class EffectDateEditResultIntent(
    val precondition: QuecAutomationPreconditionModel?,
    val confirm: Boolean
) : EditAutoIntent()
