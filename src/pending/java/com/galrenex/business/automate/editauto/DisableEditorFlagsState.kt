/*
 * State reducer that hides the condition section by setting showCondition to false, copying every
 * other condition field unchanged.
 */
package com.galrenex.business.automate.editauto

object DisableEditorFlagsState : ((EditAutoViewState) -> EditAutoViewState) {
    override fun invoke(current: EditAutoViewState): EditAutoViewState {
        return current.copy(
            conditionState = current.conditionState.copy(
                showCondition = false,
            )
        )
    }

}
