/*
 * Returns a copy of the view state with actionState.showPop set to true; SetSceneIndexEleven sets
 * the same flag back to false.
 */
package com.galrenex.business.automate.editauto

import kotlin.jvm.functions.Function1

internal object SetSceneFlagTrue : Function1<EditAutoViewState, EditAutoViewState> {
    override fun invoke(state: EditAutoViewState): EditAutoViewState {
        return state.copy(
            actionState = state.actionState.copy(
                showPop = true
            )
        )
    }

}
