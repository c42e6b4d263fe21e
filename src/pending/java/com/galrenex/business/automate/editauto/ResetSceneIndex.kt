/*
 * Copies the view state with actionState.chooseType set to 0, keeping every other field of
 * actionState and of the state.
 */
package com.galrenex.business.automate.editauto

import kotlin.jvm.functions.Function1

internal object ResetSceneIndex : Function1<EditAutoViewState, EditAutoViewState> {
    override fun invoke(state: EditAutoViewState): EditAutoViewState {
        return state.copy(
            actionState = state.actionState.copy(
                chooseType = 0
            )
        )
    }

}
