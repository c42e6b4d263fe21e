/*
 * Reducer that writes the new name from the intent into the name sub-state with nameType 2; the
 * intent must be a NameEditResultIntent, or the cast throws.
 */
package com.galrenex.business.automate.editauto

class SetDeviceIdStateAction(private val intent: AutomationIntent) :
    (EditAutoViewState) -> EditAutoViewState {
    override fun invoke(sendUiState: EditAutoViewState): EditAutoViewState {
        return sendUiState.copy(
            nameStat = sendUiState.nameStat.copy(
                name = (intent as NameEditResultIntent).newName,
                nameType = 2
            )
        )
    }
}
