/*
 * Reducer that stores a chosen condition in the condition sub-state, marking it present, turning
 * that sub-state's loading flag off and copying the condition's timer alongside it.
 */
package com.galrenex.business.automate.editauto

import com.galrenex.sdk.automate.api.model.QuecAutomationConditionModel

/**
 * @Description : 保存条件
 */
class ApplyConditionStateAction(private val condition: QuecAutomationConditionModel) :
    (EditAutoViewState) -> EditAutoViewState {
    override fun invoke(sendUiState: EditAutoViewState): EditAutoViewState {
        return sendUiState.copy(
            conditionState = sendUiState.conditionState.copy(
                showLoading = false,
                hasCondition = true,
                timer = condition.timer,
                condition = condition
            )
        )
    }
}
