/*
 * Returns a copy of the view state with showTips set to null, leaving every other field unchanged.
 */
package com.galrenex.business.automate.editauto

import kotlin.jvm.functions.Function1

internal object ClearEditEvent : Function1<EditAutoViewState, EditAutoViewState> {
    override fun invoke(state: EditAutoViewState): EditAutoViewState {
        return state.copy(
            showTips = null
        )
    }

}
