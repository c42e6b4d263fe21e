/*
 * Returns a copy of the edit state with the save-and-test testResult reset to -1.
 */
package com.galrenex.business.automate.editauto

internal object ClearTestResultState : (EditAutoViewState) -> EditAutoViewState {
    override fun invoke(state: EditAutoViewState): EditAutoViewState {
        return state.copy(saveAndTestState = state.saveAndTestState.copy(testResult = -1))

    }
}
