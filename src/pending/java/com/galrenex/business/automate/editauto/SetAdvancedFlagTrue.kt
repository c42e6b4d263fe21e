/*
 * Returns a copy of the view state with saveAndTestState.advancedFlag set to true and all other
 * fields kept as they were.
 */
package com.galrenex.business.automate.editauto

import kotlin.jvm.functions.Function1

internal object SetAdvancedFlagTrue : Function1<EditAutoViewState, EditAutoViewState> {
    override fun invoke(state: EditAutoViewState): EditAutoViewState {
        return state.copy(
            saveAndTestState = state.saveAndTestState.copy( advancedFlag = true)
        )
    }

}
