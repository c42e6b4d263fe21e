/*
 * Reducer that drops the stored condition and timer and sets hasCondition false, while the loading
 * and editing flags in that sub-state stay as they were.
 */
package com.galrenex.business.automate.editauto

object ClearAutomationStateAction : (EditAutoViewState) -> EditAutoViewState {

    override fun invoke(sendUiState: EditAutoViewState): EditAutoViewState {
        return sendUiState.copy(
            conditionState = sendUiState.conditionState.copy(
                hasCondition = false,
                timer = null,
                condition = null
            )
        )
    }
}
