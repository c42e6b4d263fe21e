/*
 * Reducer that holds one AutoSceneInfo feedback event; invoking it returns a copy of the state
 * with showTips set to that event.
 */
package com.galrenex.business.automate.editauto

import kotlin.jvm.functions.Function1

internal class SetEditEvent(private val event: UiFeedback.AutoSceneInfo) : Function1<EditAutoViewState, EditAutoViewState> {
    override fun invoke(state: EditAutoViewState): EditAutoViewState {
        return state.copy(
            showTips = event
        )
    }

}
