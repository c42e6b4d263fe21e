/*
 * Intent carrying an optional automation and a navigateBack callback that is given an Int action
 * and a Long edit type.
 */
package com.galrenex.business.automate.editauto

import com.galrenex.sdk.automate.api.model.QuecAutomationModel

data class AutoDelIntent(
    val automation: QuecAutomationModel? = null,
    val navigateBack: (action: Int, editType: Long) -> Unit
) : AutomationIntent()
