/*
 * Automation intent carrying a chosen action type, a confirm flag and an optional callback.
 */
package com.galrenex.business.automate.editauto


data class ActionTypeChosenIntent(
    val type: Int,
    val confirm: Boolean,
    val callback: ((List<Int>) -> Unit)?
) : AutomationIntent()
