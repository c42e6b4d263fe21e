package com.galrenex.business.device.group.ui;

import android.content.Context;

import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrenex.business.device.group.viewModel.BaseDeviceGroupViewModel;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;
import com.galrenex.sdk.ota.upgrade.model.OtaUpgradeModel;
import com.galrenex.sdk.ota.upgrade.v2.OtaListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The device group screens that list devices: their view model (the second type argument), the devices picked on
 * the screen, and the devices' upgrade plans, which are handed to the view model's OTA manager; an upgrade's
 * progress redraws the list.
 */
public abstract class BaseDeviceGroupActivity<T extends ViewBinding, VM extends BaseDeviceGroupViewModel>
        extends QuecBaseVMActivity<T, VM> {
    protected Context context = this;
    protected final List<DeviceModel> selectedDevices = new ArrayList<>();
    protected final List<OtaUpgradeModel> upgradePlans = new ArrayList<>();
    private final OtaListener otaListener = state -> {
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    };

    protected abstract BaseQuickAdapter getAdapter();

    @SuppressWarnings("unchecked")
    @Override
    protected Class<VM> getViewModelClass() {
        Type type = getClass().getGenericSuperclass();
        return (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[1];
    }

    @Override
    public void observeData() {
        viewModel.setOtaUpgradeListener(otaListener);
        bindViewModel();
        refreshDevices();
    }

    /** Observes the view model's device lists. */
    public void bindViewModel() {
    }

    public void refreshDevices() {
    }

    /** The view model is loading (true) or done. */
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void showEmptyState(boolean isShow) {
        super.showEmptyState(isShow);
        onLoadingChanged(isShow);
    }

    /** Upgrades the listed devices that have an upgrade plan. */
    protected void submitUpgradePlans(List<DeviceModel> devices) {
        upgradePlans.clear();
        for (DeviceModel device : devices) {
            if (device.getPlanId() != 0L) {
                upgradePlans.add(new OtaUpgradeModel(device.getProductKey(), device.getDeviceKey(), device.getPlanId(), false, 1));
            }
        }
        if (!upgradePlans.isEmpty()) {
            viewModel.updateOtaModels(upgradePlans);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewModel != null) {
            viewModel.removeOtaUpgradeListener(otaListener);
        }
    }
}
