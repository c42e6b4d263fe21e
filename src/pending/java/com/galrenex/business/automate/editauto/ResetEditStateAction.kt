/*
 * Reducer that clears hasCondition, timer and condition in the condition sub-state, the same three
 * fields ClearAutomationStateAction resets.
 */
package com.galrenex.business.automate.editauto

/**
 * @Description : 重置条件状态
 */
object ResetEditStateAction : (EditAutoViewState) -> EditAutoViewState {

    override fun invoke(sendUiState: EditAutoViewState): EditAutoViewState {
        return sendUiState.copy(
            conditionState = sendUiState.conditionState.copy(
                hasCondition = false,
                timer = null,
                condition = null
            )
        )
    }
}
