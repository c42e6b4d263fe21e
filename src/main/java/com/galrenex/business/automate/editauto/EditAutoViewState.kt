/*
 * Immutable MVI state for the automation editor, grouping loading and tips flags, the optional
 * automation model, per-section sub-states and an optional toast. Every field has a default, so
 * EditAutoViewState() alone is a valid starting state, and as a data class it is updated through
 * copy().
 */
package com.galrenex.business.automate.editauto

import family.UiFeedback.AutoSceneInfo
import com.galrenex.business.base.MviState
import com.galrenex.sdk.automate.api.model.QuecAutomationModel

data class EditAutoViewState(
    val showLoading: Boolean = false,

    val showTips: Boolean = true,

    val automate: QuecAutomationModel? = null,

    val modeAndRoleStat: ModeAndRoleState = ModeAndRoleState(),

    val meetState: MeetPopState = MeetPopState(),

    val conditionState: ConditionState = ConditionState(),

    val actionState: ActionState = ActionState(),

    val nameState: NameState = NameState(),

    val effectDateStat: EffectDateState = EffectDateState(),

    val saveTestState: SaveAndTestState = SaveAndTestState(),

    val toast: AutoSceneInfo? = null

) : MviState
