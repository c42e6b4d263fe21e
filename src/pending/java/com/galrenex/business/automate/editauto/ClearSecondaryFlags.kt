/*
 * Returns a copy of the view state where saveAndTestState.secondaryFlag is false, and copy carries
 * over every other saveAndTestState field unchanged.
 */
package com.galrenex.business.automate.editauto

import kotlin.jvm.functions.Function1

internal object ClearSecondaryFlags : Function1<EditAutoViewState, EditAutoViewState> {
    override fun invoke(state: EditAutoViewState): EditAutoViewState {
        return state.copy(
            saveAndTestState = state.saveAndTestState.copy(
                    secondaryFlag = false
            )
        )
    }

}
