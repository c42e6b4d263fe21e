/*
 * Reducer that sets showQuit false in the save-and-test sub-state and changes nothing else.
 */
package com.galrenex.business.automate.editauto

object ClearDialogStateAction : (EditAutoViewState) -> EditAutoViewState {
    override fun invoke(sendUiState: EditAutoViewState): EditAutoViewState {
        return sendUiState.copy(
            saveAndTestState = sendUiState.saveAndTestState.copy(
                showQuit = false
            )
        )
    }
}
