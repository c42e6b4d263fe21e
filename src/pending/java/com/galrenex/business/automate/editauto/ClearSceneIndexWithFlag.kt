/*
 * Copies the view state with actionState.chooseType set to -1, while every other actionState field
 * and the rest of the state stay as they were.
 */
package com.galrenex.business.automate.editauto

import kotlin.jvm.functions.Function1

internal object ClearSceneIndexWithFlag : Function1<EditAutoViewState, EditAutoViewState> {
    override fun invoke(state: EditAutoViewState): EditAutoViewState {
        return state.copy(
            actionState = state.actionState.copy(
                chooseType = -1
            )
        )
    }

}
