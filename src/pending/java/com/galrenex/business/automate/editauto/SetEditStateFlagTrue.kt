/*
 * Copies the view state with automate.isShowDeviceDialog set to true; it is the counterpart of
 * ClearEditStateFlags, which sets the same flag to false.
 */
package com.galrenex.business.automate.editauto

import kotlin.jvm.functions.Function1

internal object SetEditStateFlagTrue : Function1<EditAutoViewState, EditAutoViewState> {
    override fun invoke(state: EditAutoViewState): EditAutoViewState {
        return state.copy(
            automate = state.automate.copy(
                isShowDeviceDialog = true
            )
        )
    }

}
