/*
 * Reducer that copies the view state with automate.isShowDeviceDialog set to false, while all
 * other automate fields keep their current values.
 */
package com.galrenex.business.automate.editauto

import kotlin.jvm.functions.Function1

internal object ClearEditStateFlags : Function1<EditAutoViewState, EditAutoViewState> {
    override fun invoke(state: EditAutoViewState): EditAutoViewState {
        return state.copy(
            automate = state.automate.copy(
                isShowDeviceDialog = false
            )
        )
    }

}
