package com.galrenex.business.automate.editauto

import results.NavigationResult

/**
 * Carries the chosen condition type, confirm or cancel, and optional navigation.
 */
data class ConditionTypeChosenIntent(

    val type: Int,

    val confirmOrCancel: Boolean,

    val navigate: ((List<Int>) -> NavigationResult)?

) : AutomationIntent()
