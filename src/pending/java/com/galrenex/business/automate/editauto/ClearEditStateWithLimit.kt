/*
 * Returns a copy in which automate has isShowAction false and both action and deviceProParam null.
 * The state passed in is not modified, because copy builds a new object.
 */
package com.galrenex.business.automate.editauto

import kotlin.jvm.functions.Function1

internal object ClearEditStateWithLimit : Function1<EditAutoViewState, EditAutoViewState> {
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
