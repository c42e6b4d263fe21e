/*
 * Copies the view state with saveAndTestState.showWarnDialog off and warnCode reset to 0, which
 * undoes the two fields that SetWarnCodeState sets.
 */
package com.galrenex.business.automate.editauto

import kotlin.jvm.functions.Function1

internal object SetSecondaryFlagsOff : Function1<EditAutoViewState, EditAutoViewState> {
    override fun invoke(state: EditAutoViewState): EditAutoViewState {
        return state.copy(
            saveAndTestState = state.saveAndTestState.copy(
                    showWarnDialog = false,
                    warnCode = 0
            )
        )
    }

}
