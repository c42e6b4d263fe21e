/*
 * Reducer that copies the incoming state with only the top-level showLoading flag replaced,
 * leaving every nested sub-state untouched.
 */
package com.galrenex.business.automate.editauto

class SetLoadingStateAction(private val showLoading: Boolean) :
    (EditAutoViewState) -> EditAutoViewState {
    override fun invoke(sendUiState: EditAutoViewState): EditAutoViewState {
        return sendUiState.copy(
            showLoading = showLoading
        )
    }
}
