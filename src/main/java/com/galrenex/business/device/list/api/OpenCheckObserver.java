/*
 * Holds one shared Boolean LiveData for the "open check" state in an eagerly created singleton
 * whose private constructor keeps it out of any ViewModelStore, so every observer sees the same
 * value.
 */
package com.galrenex.business.device.list.api;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class OpenCheckObserver extends ViewModel {
    private static final OpenCheckObserver instance = new OpenCheckObserver();

    private final MutableLiveData<Boolean> openCheck = new MutableLiveData<>();

    private OpenCheckObserver() {
    }

    public static OpenCheckObserver getInstance() {
        return instance;
    }

    public void setOpenCheck(Boolean isOpenCheck) {
        // setValue must run on the main thread; a background caller would need postValue.
        openCheck.setValue(isOpenCheck);
    }

    public MutableLiveData<Boolean> getOpenCheckLiveData() {
        return openCheck;
    }
}
