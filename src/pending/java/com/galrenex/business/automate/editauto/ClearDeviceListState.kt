/*
 * State reducer that closes the add-action dialog and drops the device list and selected action,
 * leaving the rest of the view state as it was.
 */
package com.galrenex.business.automate.editauto

import kotlin.collections.emptyList

object ClearDeviceListState : ((EditAutoViewState) -> EditAutoViewState) {
    override fun invoke(current: EditAutoViewState): EditAutoViewState {
        return current.copy(
            actionState = current.actionState.copy(
                addActionDialog = false,
                deviceList = emptyList(),
                action = null
            )
        )
    }

}
