/*
 * An automation intent carrying the single condition model it acts on.
 */
package com.galrenex.business.automate.editauto

import com.galrenex.sdk.automate.api.model.QuecAutomationConditionModel

data class ConditionDelIntent(

    val condition: QuecAutomationConditionModel

) : AutomationIntent()
