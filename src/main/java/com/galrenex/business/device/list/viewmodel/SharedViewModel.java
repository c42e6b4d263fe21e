/*
 * View model holding a string message and a boolean flag as observable values for its observers.
 */
package com.galrenex.business.device.list.viewmodel;

import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import observable.ObservableData;

public class SharedViewModel extends QuecBaseViewModel {
    public ObservableData<String> messageData = new ObservableData<>();
    public ObservableData<Boolean> flagData = new ObservableData<>();
}
