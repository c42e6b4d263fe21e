package com.galrenex.business.automate.editauto

import com.galrenex.business.base.MviMarker
import com.galrenex.sdk.automate.api.model.QuecAutomationActionModel
import com.galrenex.sdk.automate.api.model.QuecAutomationConditionModel

/**
 * What the automation editor asks of its view model.
 */
sealed class EditAutoIntent : MviMarker

/** The intents of the editor's lists and dialogs. */
sealed class AutomationIntent : EditAutoIntent()

/** A warning's link was followed; action opens where it leads. */
data class WarnNaviIntent(val action: (() -> Unit)?) : EditAutoIntent()

/** A condition of the list was tapped. */
data class ConditionEditIntent(val condition: QuecAutomationConditionModel) : AutomationIntent()

/** The condition type popup was closed without a choice. */
class ConditionTypeCancelIntent : AutomationIntent()

/** An action dialog closed: type 1 delay, 2/3 device, 4 scene; action is the one edited (null for a new one). */
data class ActionEditResultIntent<T>(
    val type: Int,
    val action: QuecAutomationActionModel?,
    val confirm: Boolean,
    val data: T?,
) : AutomationIntent()
