package com.galrenex.business.automate.editauto

import com.galrenex.sdk.automate.api.model.QuecAutomationActionModel

//拖动后的新数据
data class ActionSortChangedIntent(
    val actions: List<QuecAutomationActionModel>
) : EditAutoIntent()
