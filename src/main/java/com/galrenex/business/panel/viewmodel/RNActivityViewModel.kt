package com.galrenex.business.panel.viewmodel

import com.galrenex.sdk.mvvm.QuecBaseViewModel

/**
 * The panel activity's view model; the panel's state lives in its fragment's RNFragmentViewModel.
 */
class RNActivityViewModel : QuecBaseViewModel()
