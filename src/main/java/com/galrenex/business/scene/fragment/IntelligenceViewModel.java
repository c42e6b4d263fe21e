/*
 * Holds the family role and error code live data that the intelligence fragment observes, and
 * turns EventBus events into changes of those values. It registers itself with EventBus when built
 * and unregisters when cleared. A BatchCallback event sets errorCode to its code, and an
 * ErrorCodeEvent resets it to 0 and posts FamilyNoPermissionEvent.
 */
package com.galrenex.business.scene.fragment;

import androidx.lifecycle.MutableLiveData;

import model.BatchCallback;
import KeyValueStore.PreferenceHelper;

import com.galrenex.business.family.api.event.FamilyNoPermissionEvent;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import app.model.ErrorCodeEvent;

public class IntelligenceViewModel extends QuecBaseViewModel {
    public MutableLiveData<Integer> familyRole = new MutableLiveData<>();
    public MutableLiveData<Integer> errorCode = new MutableLiveData<>();

    public IntelligenceViewModel() {
        // The check avoids registering the same instance twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void loadFamilyRole() {
        // Reads the stored role, giving 0 when none is saved.
        int varRole = PreferenceHelper.getInstance().getInt("familyRole", 0);
        familyRole.postValue(varRole);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorCodeEvent(ErrorCodeEvent event) {
        // Resetting to 0 makes the fragment close its warning dialog before
        // FamilyNoPermissionEvent goes out to other subscribers.
        errorCode.postValue(0);
        EventBus.getDefault().post(new FamilyNoPermissionEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFamilyErrorEvent(BatchCallback event) {
        launchOnUI((scope, continuation) -> {
            errorCode.postValue(event.code);
            return null;
        });
    }
}
