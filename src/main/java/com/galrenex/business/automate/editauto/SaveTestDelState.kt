/*
 * Immutable save, test and dialog state; every property is a val, so changes need copy.
 */
package com.galrenex.business.automate.editauto

/**
 * Defaults grant permission, disable saving, hide every dialog, and set testResult to -1.
 */
data class SaveAndTestState(
    val hasPermission: Boolean = true,
    val saveEnabled: Boolean = false,
    val showWarnDialog: Boolean = false,
    val warnCode: Int = 0,
    val testResult: Int = -1,
    val saveResult: Int = 0,
    val errorMsg: String? = null,
    val cancelDialogVisible: Boolean = false,
    val deleteDialogVisible: Boolean = false,
    val errorCode: Int = 0,
    val testResultVisible: Boolean = false
)
