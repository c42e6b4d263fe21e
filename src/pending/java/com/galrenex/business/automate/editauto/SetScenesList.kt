/*
 * Reducer that holds a list of scene ids; invoking it stores that list in automate.sceneIds and
 * turns showDelayDialog on in one copy, so both change together.
 */
package com.galrenex.business.automate.editauto

import kotlin.jvm.functions.Function1

internal class SetScenesList(private val scenesId: List<String>) : Function1<EditAutoViewState, EditAutoViewState> {
    override fun invoke(state: EditAutoViewState): EditAutoViewState {
        return state.copy(
            automate = state.automate.copy(
                showDelayDialog = true,
                sceneIds = scenesId
            )
        )
    }

}
