package com.galrenex.business.personal.center.viewModel

import com.galrenex.sdk.mvvm.QuecBaseViewModel

/**
 * The help screen keeps no state of its own.
 */
class HelpDocViewModel : QuecBaseViewModel()
