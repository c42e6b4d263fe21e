/*
 * Immutable state of the automation list screen, with defaults that show no loading dialog, toast,
 * warning dialog or error view.
 */
package com.galrenex.business.automate.main

import com.galrenex.business.base.MviState
import family.UiFeedback

data class AutoViewState(
    val loadingDialog: Boolean = false,
    val loadState: LoadUiState? = null,
    val dataState: DataUiState = DataUiState(),
    val toast: UiFeedback.Toast2? = null,
    val showWarnDialog: Boolean = false,
    val warnCode: Int = 0,
    val showErrorView: Boolean = false
) : MviState
