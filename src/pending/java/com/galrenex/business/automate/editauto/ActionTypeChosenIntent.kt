package com.galrenex.business.automate.editauto

import results.NavigationResult

/**
 * navigate is nullable, so handlers must cope with no navigation callback.
 */
data class ActionTypeChosenIntent(
    val type: Int,
    val confirmOrCancel: Boolean,
    val navigate: ((List<Int>) -> NavigationResult)?
) : AutomationIntent()
