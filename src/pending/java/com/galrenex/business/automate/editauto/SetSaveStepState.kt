/*
 * State reducer that writes the given save step into saveAndTestState.saveResult;
 * AutoSaveCoroutine passes 1 when creating and 2 when updating.
 */
package com.galrenex.business.automate.editauto

class SetSaveStepState(private val savR: Int) :
    ((EditAutoViewState) -> EditAutoViewState) {
    override fun invoke(current: EditAutoViewState): EditAutoViewState {
        return current.copy(
            saveAndTestState = current.saveAndTestState.copy(
                saveResult = savR
            )
        )
    }
}
