/*
 * Holds the state for one device's upgrade screen, keyed by productDk and productPk. loadIntent
 * reads those keys and the screen flags from intent extras, publishes any cached status and
 * firmware info, and fetches info over the network only when none is cached. A status callback
 * registered at construction forwards to statusLiveData only the updates whose model matches the
 * current keys. Starting an upgrade goes through checkPermissionAndUpgrade, which asks for
 * nearby-device permission first when the repository reports a BLE OTA. onCleared removes the
 * listener and, unless opened from a list, stops the upgrade and clears BLE OTA info.
 */
package com.galrenex.business.ota.upgrade.ui.single;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.business.ota.upgrade.bean.DeviceResult;
import com.galrenex.business.ota.upgrade.repo.OtaRepository;
import com.galrenex.oem.config.utils.NetworkUtil;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;
import com.galrenex.sdk.ota.upgrade.entry.QuecOtaInfo;
import com.galrenex.sdk.ota.upgrade.model.OtaUpgradeStatusModel;

import java.util.List;

import app.permission.checker.PermissionChecker2;
import kotlin.Unit;
import prileRel.OtaUpgradeUtils;

public class SingleUpGradeViewModel extends QuecBaseViewModel {
    public String productDk;
    public String productPk;
    private long planId;
    public int deviceStatus;
    public final int onValue = 1;
    public final int offValue = 0;
    private final OtaRepository otaRepository = new OtaRepository("SingleUpGradeViewModel");

    public MutableLiveData<OtaUpgradeStatusModel> statusLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> autoUpgradeLiveData = new MutableLiveData<>();

    public MutableLiveData<QuecOtaInfo> otaInfoLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> flagLiveData = new MutableLiveData<>();

    public MutableLiveData<Boolean> noUpgradeLiveData = new MutableLiveData<>();
    public MutableLiveData<List<DeviceResult>> devicesLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> noInfoLiveData = new MutableLiveData<>();
    public boolean notFirstLoad;

    public final int listOnValue = 1;
    public final int listOffValue = 0;
    public MutableLiveData<Boolean> timeoutLiveData = new MutableLiveData<>(false);
    public boolean supportedDevice = true;
    /**
     * Kept in a field so initStatusCallback can tell whether it has already registered a callback.
     */
    private QuecCallback<OtaUpgradeStatusModel> statusCallback;

    /**
     * When true, isDeviceUpgrading returns false and onCleared leaves the upgrade and BLE OTA info
     * untouched.
     */
    public boolean fromList = false;

    public SingleUpGradeViewModel() {
        // Registering here means updates are observed before loadIntent has set the keys.
        initStatusCallback();
    }

    private void startUpgrade() {
        otaRepository.confirmUpgrade(productDk, productPk);
    }

    private void readDeviceModel(Bundle bundle) {
        String sourceType = bundle.getString("quec_ota_upgrade_device_model");
        // A missing or empty model value leaves supportedDevice at its default of true.
        if (!TextUtils.isEmpty(sourceType)) {
            supportedDevice = OtaUpgradeUtils.INSTANCE.canAddDevice(sourceType);
        }
    }

    private void initStatusCallback() {
        if (null == statusCallback){
            statusCallback = (result) -> {
                if (result.isSuccess()) {
                    OtaUpgradeStatusModel statusModel = result.getData();
                    // The keys are read when each update arrives, not when the callback is built;
                    // TextUtils.equals treats two nulls as equal, so before loadIntent only models
                    // with null dk and pk would pass.
                    if (TextUtils.equals(statusModel.getModel().getDk(), productDk) && TextUtils.equals(statusModel.getModel().getPk(), productPk)){
                        // postValue hands the value to the main thread, so this works whichever
                        // thread the repository calls back on.
                        statusLiveData.postValue(result.getData());
                    }
                }
            };
            otaRepository.observeStatus(statusCallback);
        }
    }

    public boolean hasPendingUpgrade(){
        return otaRepository.isBleOta(productPk,productDk);
    }

    public void loadIntent(Intent intent) {
        if (null == intent) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            productDk = bundle.getString("quec_ota_upgrade_product_dk");
            productPk = bundle.getString("quec_ota_upgrade_product_pk");
            // Absent extras fall back to the Bundle defaults: 0 for numbers, false for flags, null
            // for strings.
            planId = bundle.getLong("quec_ota_upgrade_plan_id");
            deviceStatus = bundle.getInt("quec_ota_upgrade_device_status");
            notFirstLoad = bundle.getBoolean("quec_ota_upgrade_is_not_first_load");
            fromList = bundle.getBoolean("quec_ota_upgrade_form_list");
            readDeviceModel(bundle);
            // Cached state is published before any network request is made.
            loadLocalStatus(productPk, productDk);
        }
    }

    public void upgradeDevice(int autoFlag) {
        setLoading(true);
        // On success only a true signal is posted; the chosen autoFlag is not kept in this class.
        otaRepository.setAutoUpgrade(autoFlag, productDk, productPk, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                autoUpgradeLiveData.postValue(true);
            } else {
                showError(result.getCode(), result.getMsg());
            }
        });
    }

    public void loadOtaInfo(int autoFlag) {
        setLoading(true);
        // Loading is cleared in both branches: in the repository callback when online, directly
        // when offline.
        NetworkUtil.getCurrentNetworkStatus(enable -> {
            if (enable) {
                otaRepository.getOtaInfo(productDk, productPk, result -> {
                    setLoading(false);
                    if (result.isSuccess()) {
                        QuecOtaInfo ota = result.getData();
                        if (ota == null) {
                            // autoFlag 1 reports no upgrade, any other value reports no info;
                            // loadLocalStatus passes 0, so an empty result there posts
                            // noInfoLiveData.
                            if (autoFlag == 1) {
                                noUpgradeLiveData.postValue(true);
                            } else {
                                noInfoLiveData.postValue(true);
                            }
                            return;
                        }
                        otaInfoLiveData.postValue(ota);
                    } else {
                        if (autoFlag == 1) {
                            noUpgradeLiveData.postValue(true);
                        }
                        showError(result.getCode(), result.getMsg());
                        // Timeouts are recognised only by message text: exactly "timeout", or a
                        // message containing the host-resolution failure.
                        if (result.getMsg().equals("timeout") || result.getMsg().contains("Unable to resolve host")) {
                            timeoutLiveData.postValue(true);
                        }
                        return;
                    }
                });
            }else{
                setLoading(false);
            }
            // This runs as soon as the request has been started, not after it finishes, so online
            // it posts false first and a later timeout in the callback can set it back to true.
            timeoutLiveData.postValue(!enable);
        }, QuecBaseApp.getInstance());
    }

    public boolean isDeviceUpgrading(){
        // Only a BLE channel screen not opened from a list is checked; a cached model with device
        // status 1 counts as upgrading.
        if (otaRepository.isBleChannel(productPk,productDk) && !fromList){
            OtaUpgradeStatusModel model = otaRepository.getUpgradeStatus(productPk, productDk);
            return model != null && model.getDeviceStatus() == 1;
        }
        return false;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The listener is removed first so no status update reaches LiveData during teardown.
        otaRepository.removeStatusListener();
        if (!fromList){
            otaRepository.stopUpgrade(productPk,productDk);
            otaRepository.cleanBleOtaInfo();
        }
    }

    public void checkPermissionAndUpgrade(FragmentActivity activity) {
        if (otaRepository.isBleOta(productPk,productDk)){
            PermissionChecker2.INSTANCE.requestNearbyDevicePermission(activity,ok -> {
                if (ok) {
                    startUpgrade();
                }
                // The Kotlin callback expects a Unit result, returned whether or not permission
                // was granted.
                return Unit.INSTANCE;
            });
        }else {
            startUpgrade();
        }
    }

    /**
     * Takes the keys in pk, dk order, the reverse of the fields' declaration order.
     */
    public void loadLocalStatus(String productPk,String productDk){
        OtaUpgradeStatusModel statusModel = otaRepository.getUpgradeStatus(productPk, productDk);
        if (statusModel != null) {
            statusLiveData.postValue(statusModel);
        }
        QuecOtaInfo otaInfo = otaRepository.getOtaInfo(productPk,productDk);
        if (otaInfo != null){
            otaInfoLiveData.postValue(otaInfo);
        }else {
            // Falls back to a network fetch only when nothing is cached.
            loadOtaInfo(0);
        }
    }

}
