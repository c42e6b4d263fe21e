/*
 * Reducer that returns a copy of the view state whose meetPopState has advanced mode switched off
 * and both its tip and item list cleared to null.
 */
package com.galrenex.business.automate.editauto

import kotlin.jvm.functions.Function1

internal object ClearAdvancedFlags : Function1<EditAutoViewState, EditAutoViewState> {
    override fun invoke(state: EditAutoViewState): EditAutoViewState {
        return state.copy(
            meetPopState = state.meetPopState.copy(
                    isAdvanced = false,
                    advancedTip = null,
                    advancedItems = null
            )
        )
    }

}
