/*
 * Automation intent carrying a type code, a confirm flag and an optional list callback.
 */
package com.galrenex.business.automate.editauto


data class ConditionTypeChosenIntent(

    val type: Int,

    val confirm: Boolean,

    val callback: ((List<Int>) -> Unit)?

) : AutomationIntent()
