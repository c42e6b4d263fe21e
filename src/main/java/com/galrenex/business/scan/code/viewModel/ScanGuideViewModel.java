package com.galrenex.business.scan.code.viewModel;

import com.galrenex.sdk.mvvm.QuecBaseViewModel;

/** The scan guide shows static content only; it has no state of its own. */
public class ScanGuideViewModel extends QuecBaseViewModel {
}
