/*
 * Intent with an optional automation and a nullable callback; the callback has no default, so
 * callers must pass it.
 */
package com.galrenex.business.automate.editauto

import com.galrenex.sdk.automate.api.model.QuecAutomationModel

data class TipsNaviIntent(
    val automation: QuecAutomationModel? = null,
    val action: (() -> Unit)?
) : AutomationIntent()
