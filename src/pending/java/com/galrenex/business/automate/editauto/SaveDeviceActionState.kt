/*
 * State reducer built from a device, its model items and an action. It opens the delay dialog,
 * stores the action and sets sceneIds from the view model's buildActionState, which also gets the
 * current automation.
 */
package com.galrenex.business.automate.editauto

import com.galrenex.app.device.bean.ModelBasic
import com.galrenex.sdk.automate.api.model.QuecAutomationActionModel

class SaveDeviceActionState(
    private val viewModel: AutoEditViewModel,
    private val device: DeviceProParams.Device,
    private val items: List<ModelBasic<*>>,
    private val action: QuecAutomationActionModel
) : ((EditAutoViewState) -> EditAutoViewState) {
    override fun invoke(current: EditAutoViewState): EditAutoViewState {
        // curAuto is read when the reducer runs rather than when it is built, so it reflects the
        // latest automation.
        val automation = viewModel.curAuto
        return current.copy(
            actionState = current.actionState.copy(
                showDelayDialog = true,
                sceneIds = viewModel.buildActionState(device, items, action, automation),
                action = action
            )
        )

    }
}
