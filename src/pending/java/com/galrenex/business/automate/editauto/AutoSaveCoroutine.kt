/*
 * Finishes a save. For a new automation it first stores the returned id in the view model's state.
 * It then shows save step 1 (create) or 2 (update) for one second and clears that step and the
 * dirty flag. Finally it caches the automation and navigates with result 5 or 6.
 */
package com.galrenex.business.automate.editauto

import com.galrenex.business.automate.reposity.AutoRepository
import kotlinx.coroutines.delay

class AutoSaveCoroutine(
    private val isCreate: Boolean,
    private val viewModel: AutoEditViewModel,
    private val navigate: ((Int, Long) -> Unit)?
) {
    suspend operator fun invoke(id: Long?) {
        // A null id becomes 0, both in the stored automation and in the navigate call.
        if (isCreate) {
            viewModel.replaceState(
                viewModel.curAuto.copy(
                    automationId = id ?: 0L
                )
            )
        }
        viewModel.sendUiState(
            SetSaveStepState(
                if (isCreate) 1
                else 2
            )
        )
        // Keeps the save step visible for one second before ClearSaveStepState resets it to 0.
        delay(1000)
        viewModel.sendUiState(ClearSaveStepState)
        viewModel.setDirtyOf(false)
        val finalResult =
            if (isCreate) 5
            else 6
        // Runs after replaceState, so when creating, the cached automation already carries the new
        // id.
        AutoRepository.cacheAutomation(viewModel.curAuto)
        navigate?.invoke(finalResult, id ?: 0L)
    }
}
