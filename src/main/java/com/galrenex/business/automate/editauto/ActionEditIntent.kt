package com.galrenex.business.automate.editauto

import com.galrenex.sdk.automate.api.model.QuecAutomationActionModel

//编辑行为
data class ActionEditIntent(val action: QuecAutomationActionModel) : EditAutoIntent()
