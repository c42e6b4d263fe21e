/*
 * Reducer that puts the condition sub-state into editing mode and rebuilds its device parameter
 * state from the given device, items and condition through the view model.
 */
package com.galrenex.business.automate.editauto

import com.galrenex.app.device.bean.ModelBasic
import com.galrenex.sdk.automate.api.model.QuecAutomationConditionModel
import deviceparams.Device

class BuildAutomationStateAction(
    private val viewModel: AutoEditViewModel,
    private val device: Device,
    private val items: List<ModelBasic<*>>,
    private val condition: QuecAutomationConditionModel
) : (EditAutoViewState) -> EditAutoViewState {

    override fun invoke(sendUiState: EditAutoViewState): EditAutoViewState {
        return sendUiState.run {
            // buildDeviceState runs only when the reducer is applied, so it reads
            // viewModel.curAuto as it is then; hasCondition and timer keep their prior values.
            conditionState.copy(
                isEditing = true,
                deviceProParam = viewModel.buildDeviceState(device, items, condition,viewModel.curAuto),
                condition = condition
            )
        }.let {
            sendUiState.copy(conditionState = it)
        }
    }
}
