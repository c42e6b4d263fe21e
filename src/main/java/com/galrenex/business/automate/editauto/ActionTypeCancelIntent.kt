/*
 * An automation intent holding an optional automation model that defaults to null.
 */
package com.galrenex.business.automate.editauto

import com.galrenex.sdk.automate.api.model.QuecAutomationModel

data class ActionTypeCancelIntent(

    private val automation: QuecAutomationModel? = null,

) : AutomationIntent()
