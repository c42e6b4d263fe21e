/*
 * Drives a list of devices waiting for a firmware upgrade. It fetches one page of them from
 * WaitUpgradeRepository, merges in each device's latest known upgrade status, and publishes the
 * page, the user's upgrade switch, live status updates and an offline flag through LiveData.
 * upgradeStatus only receives updates after the first refreshDeviceList call, because that call
 * registers the repository status listener that onCleared removes. Upgrades start through
 * confirmUpgrade or confirmUpgradeAll, which first ask for the nearby-device permission whenever a
 * BLE OTA device is involved.
 */
package com.galrenex.business.ota.upgrade.ui.upGradeList;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.business.ota.upgrade.bean.DeviceUpgradeSwitchModel;
import com.galrenex.business.ota.upgrade.bean.WaitUpgradeDevice;
import com.galrenex.business.ota.upgrade.repo.WaitUpgradeRepository;
import com.galrenex.oem.config.utils.NetworkUtil;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;
import com.galrenex.sdk.ota.upgrade.model.OtaUpgradeModel;
import com.galrenex.sdk.ota.upgrade.model.OtaUpgradeStatusModel;
import com.galrenex.sdk.ota.upgrade.v2.QuecOtaManager;

import java.util.List;

import logger.Logger2;
import app.permission.checker.PermissionChecker2;
import kotlin.Unit;
import ota.OtaState;

public class WaitUpgradeDeviceListViewModel extends QuecBaseViewModel {

    /**
     * Page size sent with each list request, while pageIndex selects which page.
     */
    public final int pageSize = 10;
    /**
     * Counts successful page responses and is incremented even when the response holds no data.
     */
    public int loadedPages = 0;
    /**
     * Created once by registerStatusCallback and kept, so later refreshes do not register the same
     * listener again.
     */
    private QuecCallback<OtaUpgradeStatusModel> statusCallback;

    private final WaitUpgradeRepository upgradeRepository;
    public final MutableLiveData<QuecPageResponse<WaitUpgradeDevice>> devicePageLiveData = new MutableLiveData<>();
    public final MutableLiveData<DeviceUpgradeSwitchModel> switchModel = new MutableLiveData<>();
    public MutableLiveData<OtaUpgradeStatusModel> upgradeStatus = new MutableLiveData<>();
    public MutableLiveData<Boolean> offline = new MutableLiveData<Boolean>(false);

    private boolean active = true;
    /**
     * Page number passed to the repository, starting at 1. Nothing in this class advances it, so
     * repeated refreshes request the same page unless a caller changes it.
     */
    public int pageIndex = 1;

    public WaitUpgradeDeviceListViewModel() {
        this.upgradeRepository = new WaitUpgradeRepository();
    }


    /**
     * Builds and registers the status listener only on the first call. The null check is the only
     * guard, so each view model registers at most once until onCleared removes it.
     */
    private void registerStatusCallback() {
        if (statusCallback == null) {
            statusCallback = result -> {
                if (result.isSuccess()) {
                    // Uses setValue rather than postValue, so this callback has to be delivered on
                    // the main thread or LiveData throws.
                    upgradeStatus.setValue(result.getData());
                } else {
                    Logger2.error("WaitUpgradeDeviceListViewModel", result.getMsg());
                }
            };
            upgradeRepository.observeStatus(statusCallback);
        }
    }


    private void startUpgrade(OtaUpgradeModel model) {
        upgradeRepository.confirmUpgrade(model.getDk(), model.getPk());
    }


    /**
     * Returns true at the first device whose state in QuecOtaManager is upgrading over the BLE
     * channel. Devices with no recorded state are skipped, and an empty list gives false.
     */
    public boolean isAnyBleUpgrading(List<WaitUpgradeDevice> devices) {
        for (WaitUpgradeDevice device : devices) {
            final OtaState upgradeStatus = QuecOtaManager.INSTANCE.getUpgradeStatus(device.getProductKey(), device.getDeviceKey());
            if (upgradeStatus == null) {
                continue;
            }
            if ((upgradeStatus.getState() == OtaState.UpgradeState.QuecOTAUpgrading)
                    && upgradeStatus.getChannelMode() == OtaState.ChannelMode.QuecOTAChannelBle) {
                return true;
            }

        }
        return false;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void refreshDeviceList() {
        registerStatusCallback();
        setLoading(true);
        // The network check answers asynchronously, and the offline flag is posted after either
        // branch as the inverse of connectivity.
        NetworkUtil.getCurrentNetworkStatus(isConnectedNetwork -> {
            if (isConnectedNetwork) {
                // Runs independently of the page request and posts only on success. A failure
                // leaves switchModel unchanged and does not touch the loading state.
                upgradeRepository.getUserUpgradeSwitch(result -> {
                    if (result.isSuccess()) {
                        switchModel.postValue(result.getData());
                    }
                });
                upgradeRepository.getUpgradePlanDeviceList(pageIndex, pageSize, result -> {
                    // Loading is cleared before the result is checked, so both success and failure
                    // end it.
                    setLoading(false);
                    if (result.isSuccess()) {
                        loadedPages++;
                        QuecPageResponse<WaitUpgradeDevice> data = result.getData();
                        if (data != null) {
                            List<WaitUpgradeDevice> list = data.getList();
                            if (list != null && !list.isEmpty()) {
                                for (WaitUpgradeDevice listBean : list) {
                                    // Devices that have a status in the repository get it merged
                                    // in, and devices without one keep the values from the server.
                                    OtaUpgradeStatusModel status = upgradeRepository.getUpgradeStatus(listBean.getProductKey(), listBean.getDeviceKey());
                                    if (status != null) {
                                        listBean.setDeviceStatus(status.getDeviceStatus());
                                        // Scales the progress by 100 and truncates it, so 0.457
                                        // becomes 45 and 0.999 becomes 99.
                                        listBean.setProgress((int) (status.getUpgradeProgress() * 100));
                                        listBean.setUserConfirmStatus(status.getUserConfirmStatus());
                                    }
                                }
                            }
                        }
                        // Posted even when data is null, so observers must handle a null page.
                        devicePageLiveData.postValue(data);
                    } else {
                        showError(result.getCode(), result.getMsg());
                    }
                });
            } else {
                // When offline no request is made, and only the loading state is cleared.
                setLoading(false);
            }

            offline.postValue(!isConnectedNetwork);
        }, QuecBaseApp.getInstance());
    }


    /**
     * Returns true as soon as the repository reports any device as a BLE OTA device. An empty list
     * gives false.
     */
    public boolean hasConfirmRequired(List<WaitUpgradeDevice> devices) {
        for (WaitUpgradeDevice device : devices) {
            if (upgradeRepository.isBleOta(device.getProductKey(), device.getDeviceKey())) {
                return true;
            }
        }
        return false;
    }


    public void confirmUpgrade(FragmentActivity activity, OtaUpgradeModel model) {
        Logger2.info("WaitUpgradeDeviceListViewModel", "confirmUpgrade:start:model=" + model.toString());
        if (upgradeRepository.isBleOta(model.getPk(), model.getDk())) {
            // A BLE upgrade needs the nearby-device permission. The upgrade starts only if the
            // user grants it, and nothing happens on denial.
            PermissionChecker2.INSTANCE.requestNearbyDevicePermission(activity, isConfirm -> {
                if (isConfirm) {
                    startUpgrade(model);
                }
                // The permission callback is a Kotlin function type, so it must return Unit.
                return Unit.INSTANCE;
            });
        } else {
            startUpgrade(model);
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Releases the listener registered in registerStatusCallback and clears stored BLE OTA
        // info when the view model is destroyed.
        upgradeRepository.removeStatusListener();
        upgradeRepository.cleanBleOtaInfo();
    }


    /**
     * A single BLE model in the batch is enough to trigger one permission request. If the
     * permission is granted the whole batch starts, non-BLE models included, and if it is denied
     * none of them start.
     */
    public void confirmUpgradeAll(FragmentActivity activity, List<OtaUpgradeModel> models) {
        for (OtaUpgradeModel model : models) {
            if (upgradeRepository.isBleOta(model.getPk(), model.getDk())) {
                PermissionChecker2.INSTANCE.requestNearbyDevicePermission(activity, isConfirm -> {
                    if (isConfirm) {
                        startUpgradeAll(models);
                    }
                    return Unit.INSTANCE;
                });
                // Returning here keeps the batch from starting before the permission answer
                // arrives, and prevents a second request for later BLE models.
                return;
            }
        }
        startUpgradeAll(models);
    }

    /**
     * Starts every model with no permission check, so calling it directly skips the BLE permission
     * step.
     */
    public void startUpgradeAll(List<OtaUpgradeModel> model) {
        for (OtaUpgradeModel upgradeModel : model) {
            upgradeRepository.confirmUpgrade(upgradeModel.getDk(), upgradeModel.getPk());
        }
    }

}
