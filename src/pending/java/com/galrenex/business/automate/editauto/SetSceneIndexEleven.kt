/*
 * Returns a copy of the view state with actionState.showPop set to false, leaving chooseType and
 * every other field as they were.
 */
package com.galrenex.business.automate.editauto

import kotlin.jvm.functions.Function1

internal object SetSceneIndexEleven : Function1<EditAutoViewState, EditAutoViewState> {
    override fun invoke(state: EditAutoViewState): EditAutoViewState {
        return state.copy(
            actionState = state.actionState.copy(
                showPop = false
            )
        )
    }

}
