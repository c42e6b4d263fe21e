/*
 * Intent subtype holding a single automation model that stays null unless one is passed.
 */
package com.galrenex.business.automate.editauto

import com.galrenex.sdk.automate.api.model.QuecAutomationModel

data class TipsCloseIntent(
    val automation: QuecAutomationModel? = null
) : AutomationIntent()
