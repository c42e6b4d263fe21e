/*
 * Stores an action model in the automation state and sets isAddActionDialog to true.
 */
package com.galrenex.business.automate.editauto

import com.galrenex.sdk.automate.api.model.QuecAutomationActionModel

/**
 * 设置动作数据
 */
internal class SetActionState(private val action: QuecAutomationActionModel) : (EditAutoViewState) -> EditAutoViewState {

    override fun invoke(state: EditAutoViewState): EditAutoViewState {
        // A null delayTime becomes a delaySecond of 1, while a delayTime of 5 stays 5.
        return state.copy(
            automate = state.automate.copy(
                isAddActionDialog = true,
                delaySecond = action.delayTime ?: 1,
                action = action
            )
        )
    }
}
