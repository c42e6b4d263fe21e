/*
 * Automation intent reporting a warning result as a confirm-or-cancel choice plus an integer code.
 */
package com.galrenex.business.automate.editauto

data class AutoWarnResultIntent(
    val confirmOrCancel: Boolean,
    val code: Int,
): AutomationIntent()
