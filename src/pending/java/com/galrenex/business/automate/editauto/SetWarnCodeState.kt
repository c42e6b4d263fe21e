/*
 * Reducer that holds one warn code; invoking it sets saveAndTestState.warnCode to that value and
 * showWarnDialog to true in a single copy.
 */
package com.galrenex.business.automate.editauto

import kotlin.jvm.functions.Function1

internal class SetWarnCodeState(private val warnCodeValue: Int) : Function1<EditAutoViewState, EditAutoViewState> {
    override fun invoke(state: EditAutoViewState): EditAutoViewState {
        return state.copy(
            saveAndTestState = state.saveAndTestState.copy(
                showWarnDialog = true,
                warnCode = warnCodeValue
            )
        )
    }

}
