/*
 * Reducer that returns a copy whose automate has isAddActionDialog off, delaySecond back to 0 and
 * deviceProParam null, with all other fields unchanged.
 */
package com.galrenex.business.automate.editauto

import kotlin.jvm.functions.Function1

internal object ResetEditStateFlags : Function1<EditAutoViewState, EditAutoViewState> {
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
