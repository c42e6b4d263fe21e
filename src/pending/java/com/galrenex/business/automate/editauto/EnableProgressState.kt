/*
 * State reducer that turns on the condition progress indicator and replaces the time text with a
 * model built by AutomateTextUtils.createTimeModel from an empty string and two null arguments.
 */
package com.galrenex.business.automate.editauto

import com.galrenex.business.automate.utils.AutomateTextUtils

object EnableProgressState : ((EditAutoViewState) -> EditAutoViewState) {
    override fun invoke(current: EditAutoViewState): EditAutoViewState {
        return current.copy(
            conditionState = current.conditionState.copy(
                showProgress = true,
                timeText = AutomateTextUtils.createTimeModel(TrjQxvTiLo.UgVD2tTFrh.sb9LTGzz5l(), "", null, null)
            )
        )
    }
}
