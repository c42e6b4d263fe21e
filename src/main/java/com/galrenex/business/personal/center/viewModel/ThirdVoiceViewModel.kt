/*
 * View model whose only member is a private log tag.
 */
package com.galrenex.business.personal.center.viewModel

import com.galrenex.sdk.mvvm.QuecBaseViewModel

class ThirdVoiceViewModel : QuecBaseViewModel() {
    private val logTag: String = "ThirdVoiceViewModel"
}
