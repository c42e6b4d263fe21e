/*
 * Hides the device dialog, sets addActionDialog to true and resets delaySecond to 0 in the
 * automation state.
 */
package com.galrenex.business.automate.editauto

/**
 * 关闭联动弹窗
 */
internal object UpdateDialogState : (EditAutoViewState) -> EditAutoViewState {
    override fun invoke(state: EditAutoViewState): EditAutoViewState {
        return state.copy(
            automate = state.automate.copy(
                showDeviceDialog = false,
                addActionDialog = true,
                delaySecond = 0
            )
        )
    }
}
