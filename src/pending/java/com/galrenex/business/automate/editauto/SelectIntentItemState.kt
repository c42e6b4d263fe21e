/*
 * Applies the intent's confirmOrCancel value to the time state through withDateTime.
 */
package com.galrenex.business.automate.editauto

internal class SelectIntentItemState(private val intent: AutomationIntent) : (EditAutoViewState) -> EditAutoViewState {
    override fun invoke(state: EditAutoViewState): EditAutoViewState {
        // Any intent other than an EffectDateEditResultIntent makes this cast throw
        // ClassCastException.
        return state.copy(timeState = state.timeState.withDateTime((intent as EffectDateEditResultIntent).confirmOrCancel))
    }
}
