/*
 * State reducer that ignores the incoming state and always returns the stored stat.
 */
package com.galrenex.business.automate.editauto

class ReplaceStateAction(private val stat: EditAutoViewState) :
    (EditAutoViewState) -> EditAutoViewState {
    override fun invoke(sendUiState: EditAutoViewState): EditAutoViewState {
        return stat
    }
}
