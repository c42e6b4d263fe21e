/*
 * Reducer that swaps the add-action dialog for the device dialog in the action sub-state and
 * replaces its scene ids with the given list.
 */
package com.galrenex.business.automate.editauto

class SetScenesStateAction(private val scenesId: List<String>) :
    (EditAutoViewState) -> EditAutoViewState {
    override fun invoke(sendUiState: EditAutoViewState): EditAutoViewState {
        return sendUiState.copy(
            actionState = sendUiState.actionState.copy(
                addActionDialog = false,
                showDeviceDialog = true,
                sceneIds = scenesId
            )
        )
    }
}
