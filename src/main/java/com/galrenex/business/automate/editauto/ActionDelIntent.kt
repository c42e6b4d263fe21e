package com.galrenex.business.automate.editauto

import com.galrenex.sdk.automate.api.model.QuecAutomationActionModel

/**
 *
 * 执行动作删除Intent
 * @param action 要删除的执行动作
 */
data class ActionDelIntent(val action: QuecAutomationActionModel) : EditAutoIntent()
