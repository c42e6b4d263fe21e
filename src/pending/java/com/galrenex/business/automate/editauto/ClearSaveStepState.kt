/*
 * State reducer that sets saveAndTestState.saveResult back to 0; AutoSaveCoroutine sends it one
 * second after showing a save step.
 */
package com.galrenex.business.automate.editauto

object ClearSaveStepState : (EditAutoViewState) -> EditAutoViewState {
    override fun invoke(current: EditAutoViewState): EditAutoViewState {
        return current.copy(
            saveAndTestState = current.saveAndTestState.copy(
                saveResult = 0
            )
        )
    }
}
