/*
 * Stores the supplied testResult in the save-and-test state, the same field that
 * ClearTestResultState sets to -1.
 */
package com.galrenex.business.automate.editauto

internal class SetTestResultState(private val testResult: Int) : (EditAutoViewState) -> EditAutoViewState {
    override fun invoke(state: EditAutoViewState): EditAutoViewState {
        return state.copy(saveAndTestState = state.saveAndTestState.copy(testResult = testResult))
    }
}
