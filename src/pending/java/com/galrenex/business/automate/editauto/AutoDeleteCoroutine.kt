/*
 * After a delete, calls the intent's optional navigateBack with code 4 and the current
 * automation's id; nothing happens when navigateBack is null.
 */
package com.galrenex.business.automate.editauto

class AutoDeleteCoroutine(
    private val intent: AutoDelResultIntent,
    private val viewModel: AutoEditViewModel
) {
    suspend operator fun invoke(result: Any?) {
        intent.navigateBack?.invoke(
            4,
            viewModel.curAuto.automationId
        )
    }
}
