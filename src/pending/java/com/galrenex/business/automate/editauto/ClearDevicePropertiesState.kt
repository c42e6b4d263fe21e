/*
 * Makes the same actionState change as ClearDeviceListState: the add-action dialog is closed, the
 * device list is emptied and the action is set to null, while other state is copied unchanged.
 */
package com.galrenex.business.automate.editauto

import kotlin.collections.emptyList

object ClearDevicePropertiesState : (EditAutoViewState) -> EditAutoViewState {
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
