/*
 * An empty view model extending QuecBaseViewModel, adding no state or behavior.
 */
package com.galrenex.business.login.viewModel

import com.galrenex.sdk.mvvm.QuecBaseViewModel

class QuecCodeNotReceivedHelpViewModel : QuecBaseViewModel() {
}
