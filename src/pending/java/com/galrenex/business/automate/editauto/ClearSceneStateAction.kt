/*
 * Reducer that only sets addActionDialog false in the action sub-state, keeping scene ids and
 * other flags.
 */
package com.galrenex.business.automate.editauto

object ClearSceneStateAction : (EditAutoViewState) -> EditAutoViewState {
    override fun invoke(sendUiState: EditAutoViewState): EditAutoViewState {
        return sendUiState.copy(
            actionState = sendUiState.actionState.copy(
                addActionDialog = false
            )
        )
    }
}
