package com.galrenex.business.home.page.viewmodel;

import com.galrenex.sdk.mvvm.QuecBaseViewModel;

/**
 * View model of the device home (family mode off); the device list it hosts has its own.
 */
public class HomePageViewModel extends QuecBaseViewModel {
}
