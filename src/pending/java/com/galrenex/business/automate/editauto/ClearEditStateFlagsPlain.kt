/*
 * Copies the view state with automate's isShowAction flag off and both action and deviceProParam
 * set to null, leaving the rest of automate untouched.
 */
package com.galrenex.business.automate.editauto

import kotlin.jvm.functions.Function1

internal object ClearEditStateFlagsPlain : Function1<EditAutoViewState, EditAutoViewState> {
    override fun invoke(state: EditAutoViewState): EditAutoViewState {
        return state.copy(
            automate = state.automate.copy(
                isShowAction = false,
                action = null,
                deviceProParam = null
            )
        )
    }

}
