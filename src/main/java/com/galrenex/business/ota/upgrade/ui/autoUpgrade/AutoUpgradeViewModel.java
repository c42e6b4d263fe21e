/*
 * Holds the auto-upgrade screen's state and forwards its actions to AutoUpgradeRepository. Each
 * action sets the loading flag and clears it when the callback returns. It then either posts the
 * payload to its LiveData or shows the server message as a toast. postValue lets results from any
 * thread reach the activity's main-thread observers.
 */
package com.galrenex.business.ota.upgrade.ui.autoUpgrade;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.ota.upgrade.bean.AddDeviceModel;
import com.galrenex.business.ota.upgrade.bean.AutoUpgradeModel;
import com.galrenex.business.ota.upgrade.bean.UpgradeDevice;
import com.galrenex.business.ota.upgrade.repo.AutoUpgradeRepository;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import java.util.List;

public class AutoUpgradeViewModel extends QuecBaseViewModel {
    private final AutoUpgradeRepository repository = new AutoUpgradeRepository();

    public final MutableLiveData<QuecPageResponse<UpgradeDevice>> deviceListLiveData = new MutableLiveData<>();
    public final MutableLiveData<QuecPageResponse<AutoUpgradeModel>> autoUpgradeListLiveData = new MutableLiveData<>();
    /**
     * Carries the switch state, first from the launch intent and then after each confirmed change.
     */
    public final MutableLiveData<Boolean> switchLiveData = new MutableLiveData<>();
    public final MutableLiveData<AddDeviceModel> addDeviceLiveData = new MutableLiveData<>();
    public final MutableLiveData<AddDeviceModel> removeDeviceLiveData = new MutableLiveData<>();

    /**
     * Fixed page size sent with every device-list request.
     */
    public final int pageSize = 10;
    /**
     * Page number, counted from 1, for the next device-list request; the activity resets and
     * increments it directly.
     */
    public int selectedPage = 1;

    public void loadSwitchState(Intent intent) {
        if (intent != null) {
            // Reads the same key as AutoUpgradeActivity.KEY_EXTRA_SWITCH. A missing extra counts
            // as off, and a null intent posts nothing.
            final boolean isOn = intent.getBooleanExtra("UserUpgradeSwitch", false);
            switchLiveData.postValue(isOn);
        }
    }

    public void switchAutoUpgrade(final boolean isEnabled) {
        setLoading(true);
        repository.setAutoUpgradeEnabled(isEnabled, result -> {
            setLoading(false);
            if (result.successCode()) {
                // Only a success code updates the switch; on failure the previous state stays
                // shown and the message is toasted.
                switchLiveData.postValue(isEnabled);
            } else {
                ToastUtils2.showShort(result.getMsg());
            }
        });
    }

    /**
     * Unlike loadDeviceList, this takes offset and limit from the caller instead of the shared
     * page counter.
     */
    public void loadAutoUpgradeList(int offset, int limit) {
        setLoading(true);
        repository.getAutoUpgradeList(offset, limit, result -> {
            setLoading(false);
            if (result.successCode()) {
                autoUpgradeListLiveData.postValue(result.getData());
            } else {
                ToastUtils2.showShort(result.getMsg());
            }
        });
    }

    public void loadDeviceList() {
        setLoading(true);
        // Uses selectedPage as it is now, so callers set the page before calling.
        repository.getUpgradeDeviceList(selectedPage, pageSize, result -> {
            setLoading(false);
            if (result.successCode()) {
                deviceListLiveData.postValue(result.getData());
            } else {
                ToastUtils2.showShort(result.getMsg());
            }
        });
    }

    public void addDevices(List<AutoUpgradeModel> deviceList) {
        setLoading(true);
        repository.addAutoUpgradeDevices(deviceList, result -> {
            setLoading(false);
            if (result.successCode()) {
                addDeviceLiveData.postValue(result.getData());
            } else {
                ToastUtils2.showShort(result.getMsg());
            }
        });
    }

    /**
     * The posted AddDeviceModel's success list is what the activity matches against the selected
     * row before dropping it.
     */
    public void removeDevice(UpgradeDevice device) {
        setLoading(true);
        repository.removeAutoUpgradeDevice(device, result -> {
            setLoading(false);
            if (result.successCode()) {
                removeDeviceLiveData.postValue(result.getData());
            } else {
                ToastUtils2.showShort(result.getMsg());
            }
        });
    }
}
