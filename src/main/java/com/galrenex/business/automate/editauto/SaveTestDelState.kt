package com.galrenex.business.automate.editauto

/**
 * By default the bottom bar shows with test and save disabled.
 */
data class SaveTestDelState(
    val showBottom: Boolean = true,
    val canTestOrSave: Boolean = false,
    val showWarnDialog: Boolean = false,
    val warnCode: Int = 0,
    val testResult: Int = -1,
    val saveResult: Int = 0,
    val saveResultMsg: String? = null,
    val showQuit: Boolean = false,
    val showDeleteDialog: Boolean = false
)
