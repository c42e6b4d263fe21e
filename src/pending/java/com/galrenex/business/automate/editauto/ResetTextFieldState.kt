/*
 * Returns a copy of the edit state whose name is cleared and whose showNameDialog and isNameEdit
 * flags are true.
 */
package com.galrenex.business.automate.editauto

internal object ResetTextFieldState : (EditAutoViewState) -> EditAutoViewState {
    override fun invoke(state: EditAutoViewState): EditAutoViewState {
        return state.copy(
            nameStat = state.nameStat.copy(
                name = "",
                showNameDialog = true,
                isNameEdit = true
            )
        )
    }
}
