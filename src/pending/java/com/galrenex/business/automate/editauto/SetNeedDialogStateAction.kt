/*
 * Reducer that copies the given flag into showDeleteDialog of the save-and-test sub-state, leaving
 * showQuit and the other fields as they were.
 */
package com.galrenex.business.automate.editauto

class SetNeedDialogStateAction(private val needDialog: Boolean) :
    (EditAutoViewState) -> EditAutoViewState {
    override fun invoke(sendUiState: EditAutoViewState): EditAutoViewState {
        return sendUiState.copy(
            saveAndTestState = sendUiState.saveAndTestState.copy(
                showDeleteDialog = needDialog
            )
        )
    }
}
