/*
 * Automation intent returning a condition edit as its type, an optional condition model, a confirm
 * flag and an optional generic payload.
 */
package com.galrenex.business.automate.editauto

import com.galrenex.sdk.automate.api.model.QuecAutomationConditionModel

data class ConditionEditResultIntent<T>(
    val type: Int,
    val condition: QuecAutomationConditionModel?,
    val confirm: Boolean,
    val data: T?,
) : AutomationIntent()
