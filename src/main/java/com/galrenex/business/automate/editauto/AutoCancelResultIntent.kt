package com.galrenex.business.automate.editauto


/**
 * navigate is nullable; when null, this result carries no way back.
 */
data class AutoCancelResultIntent(
    val confirm: Boolean,
    val navigate: ((Int, Long) -> Unit)?
) : AutomationIntent()
