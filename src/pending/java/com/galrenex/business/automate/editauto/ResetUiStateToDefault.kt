/*
 * State reducer that only clears the dirty flag and leaves everything else in the view state
 * untouched.
 */
package com.galrenex.business.automate.editauto

object ResetUiStateToDefault : ((EditAutoViewState) -> EditAutoViewState) {
    override fun invoke(current: EditAutoViewState): EditAutoViewState {
        return current.copy(
            dirty = false
        )
    }

}
