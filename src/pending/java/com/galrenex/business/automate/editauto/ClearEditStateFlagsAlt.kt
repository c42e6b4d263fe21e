/*
 * Copies the view state with automate's isAddActionDialog off, delaySecond reset to 0 and
 * deviceProParam cleared to null, keeping every other field as it was.
 */
package com.galrenex.business.automate.editauto

import kotlin.jvm.functions.Function1

internal object ClearEditStateFlagsAlt : Function1<EditAutoViewState, EditAutoViewState> {
    override fun invoke(state: EditAutoViewState): EditAutoViewState {
        return state.copy(
            automate = state.automate.copy(
                isAddActionDialog = false,
                delaySecond = 0,
                deviceProParam = null
            )
        )
    }

}
