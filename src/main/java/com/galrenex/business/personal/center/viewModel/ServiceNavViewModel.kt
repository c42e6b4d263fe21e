/*
 * Empty view model with no state beyond QuecBaseViewModel.
 */
package com.galrenex.business.personal.center.viewModel

import com.galrenex.sdk.mvvm.QuecBaseViewModel

class ServiceNavViewModel : QuecBaseViewModel() {

}
