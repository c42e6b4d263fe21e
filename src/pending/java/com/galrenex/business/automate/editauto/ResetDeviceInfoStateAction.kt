/*
 * Reducer that sets showNameDialog false in the name sub-state, keeping the name itself.
 */
package com.galrenex.business.automate.editauto

object ResetDeviceInfoStateAction : (EditAutoViewState) -> EditAutoViewState {
    override fun invoke(sendUiState: EditAutoViewState): EditAutoViewState {
        return sendUiState.copy(
            nameStat = sendUiState.nameStat.copy(
                showNameDialog = false
            )
        )
    }
}
