/*
 * Builds a new view state in which meetPopState.isAdvanced is false and advancedTip and
 * advancedItems are null, while the other meetPopState fields carry over.
 */
package com.galrenex.business.automate.editauto

import kotlin.jvm.functions.Function1

internal object SetAdvancedFlagsOff : Function1<EditAutoViewState, EditAutoViewState> {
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
