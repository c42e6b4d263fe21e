/*
 * An automation-page action that carries a warning's boolean result together with its warnCode.
 */
package com.galrenex.business.automate.main

data class AutoWarnResultIntent(

    val confirmOrCancel: Boolean,

    val warnCode: Int

) : AutoAction()
