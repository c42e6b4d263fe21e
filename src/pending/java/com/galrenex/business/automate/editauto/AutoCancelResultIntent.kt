package com.galrenex.business.automate.editauto

import results.NavigationResult

/**
 * navigateBack is nullable; when null, this result carries no way back.
 */
data class AutoCancelResultIntent(
    val confirmOrCancel: Boolean,
    val navigateBack: ((Int, Long) -> NavigationResult)?
) : AutomationIntent()
