/*
 * Intent subtype carrying only an optional automation model, which defaults to null.
 */
package com.galrenex.business.automate.editauto

import com.galrenex.sdk.automate.api.model.QuecAutomationModel

data class NameEditIntent(
    val automation: QuecAutomationModel? = null
) : AutomationIntent()
