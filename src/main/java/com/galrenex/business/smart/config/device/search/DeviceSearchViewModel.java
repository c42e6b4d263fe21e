/*
 * Drives a device search and pairing screen: it finds nearby BLE devices, pairs the chosen ones
 * with Wi-Fi credentials, and publishes everything through LiveData. startSearch cancels earlier
 * work, schedules fetchSearchDevices two seconds later and runs a 90-second countdown.
 * fetchSearchDevices merges each scan result into deviceList, keyed by the BLE unique key.
 * startPairing hands the selected entries to DeviceRepository, and its callbacks change those same
 * list entries in place and post the list again. Wi-Fi credentials sit in wifiInfo, and the
 * DeviceAddManager built over deviceList tracks Wi-Fi input state; user input and pairing results
 * update it, and isConfigInProgress reads it back.
 */
package com.galrenex.business.smart.config.device.search;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.ble.info.QuecBleDevice;
import app.devicepairing.DevicePairingState;
import logger.Logger2;
import app.permission2.PermissionManagerProvider;
import KeyValueStore.PreferenceHelper;

import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.device.bean.SsidBean;
import com.galrenex.business.smart.config.device.fail.DeviceFailGuide;
import com.galrenex.business.smart.config.device.model.DeviceRepository;
import com.galrenex.business.smart.config.utils.DeviceAddManager;
import com.galrenex.business.smart.config.utils.DeviceUtil;
import com.galrenex.business.smart.config.utils.PairingErrorMapper;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;
import com.galrenex.sdk.smart.config.manager.DevicePairingService;

import device.pairing.PairingDevice;
import device.pairing.PairingError;
import device.smartconfig.ConfigCallback;

import java.util.ArrayList;
import java.util.List;

public class DeviceSearchViewModel extends QuecBaseViewModel {

    /**
     * The list instance is shared with configStateMachine and with scan and pairing callbacks,
     * which edit its entries in place and post the same instance again rather than a copy.
     */
    public final MutableLiveData<List<DevicePairingState>> deviceList = new MutableLiveData<>();//设备配网列表

    /**
     * Starts at 0, and onResult posts 2 once no entry is left in the pairing status.
     */
    public final MutableLiveData<Integer> pairingState = new MutableLiveData<>(0);//设备配网状态

    public final MutableLiveData<Boolean> pairingRejectedEvent = new MutableLiveData<>();//配网中设备添加被拒绝
    public final MutableLiveData<Boolean> wifiInputTimeout = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();//搜索失败
    public final MutableLiveData<SsidBean> wifiInfo = new MutableLiveData<>(); //Wi-Fi信息
    public final MutableLiveData<PairingDevice> pairError = new MutableLiveData<>();
    public final MutableLiveData<DevicePairingState> deviceErrorEvent = new MutableLiveData<>();//设备配网失败事件
    /**
     * The delayed scan task and the countdown are owned here so cancelPendingTasks can cancel
     * both; startSearch replaces them on each run.
     */
    private Runnable pendingRunnable;
    private CountDownTimer countDownTimer;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the ViewModel, so the
     * delayed scan runs on that thread.
     */
    private final Handler handler = new Handler();
    public String familyId;
    public String roomId;
    private final DeviceAddManager configStateMachine = new DeviceAddManager(deviceList);

    /**
     * elapsedTicks counts countdown ticks since the last startSearch, and keepWaiting lets
     * wifiInputTimeout be posted only once per search.
     */
    public int elapsedTicks = 0;
    public boolean keepWaiting = true;

    public boolean hasSearched = false;

    /**
     * Posted true when room binding is skipped for missing ids or when saving device info
     * succeeds.
     */
    public final MutableLiveData<Boolean> wifiSetupDone = new MutableLiveData<>();

    /**
     * 设备是否正在配网或已配网成功
     *
     * @param state 设备配网状态
     * @return 正在配网或已配网成功
     */
    private boolean isPairingActive(DevicePairingState state) {
        // V1 版本且能力位为 4 的设备不计入
        if (state.getPairDeviceBean().getBleDevice().getBleVersion() == QuecBleDevice.BleVersion.V1 && state.getPairDeviceBean().getBleDevice().getCapabilitiesBitmask() == 4)
            return false;
        // A plain success status does not count here; only the pairing status or the
        // net-config-success flag, which onResult sets on a quick-binding Wi-Fi success, makes a
        // device active.
        return state.getPairStatus() == DevicePairingState.PAIR_STATUS_PAIRING
                || state.isNetConfigSuccess();
    }

    private void cancelPendingTasks() {
        // The fields are nulled after cancelling, so a second call does nothing and startSearch
        // can schedule fresh tasks.
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    // 检查设备列表里是否有正在配网的设备, 辅助方法, 不直接对外使用
    private boolean hasPairingDevice(List<DevicePairingState> deviceList) {
        if (deviceList == null)
            return false;
        // Only the pairing status counts, so a list of only successful or failed entries gives
        // false.
        return deviceList.stream()
                .anyMatch(device -> device.getPairStatus() == DevicePairingState.PAIR_STATUS_PAIRING);
    }

    /**
     * postValue is asynchronous, so getValue can still return the old list right after this call.
     */
    public void clearDevices() {
        DeviceRepository.getInstance().releaseConfig();
        deviceList.postValue(new ArrayList<>());
        stopAll();
    }

    public void stopSearch() {
        DeviceRepository.getInstance().stopScan();
    }

    /**
     * Stops the repository scan, then cancels the delayed scan task and the countdown.
     */
    public void stopAll() {
        stopDeviceScan();
        cancelPendingTasks();
    }


    /**
     * 开始搜索设备
     */
    public void startSearch(Context context) {
        // Clearing earlier work first keeps at most one countdown and one delayed scan alive;
        // calling this mid-search restarts the tick count from zero.
        stopDeviceScan();
        cancelPendingTasks();
        keepWaiting = true;
        elapsedTicks = 0;
        Logger2.log("startCountDownTimer");
        pendingRunnable = () -> fetchSearchDevices(context);
        handler.postDelayed(pendingRunnable, 2000);
        // 90 000 ms total with 1000 ms ticks; onFinish runs when the full 90 seconds have passed
        // unless cancelPendingTasks stops it first.
        countDownTimer = new CountDownTimer(90 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: on the fifth tick with two devices found, false is posted; with none,
                // true is posted. keepWaiting then turns false, so later ticks post nothing.
                int tick = ++elapsedTicks;
                if (keepWaiting) {
                    if (tick >= 5) {
                        keepWaiting = false;
                        if (deviceList.getValue() != null && !deviceList.getValue().isEmpty())
                            wifiInputTimeout.postValue(false);
                        else
                            wifiInputTimeout.postValue(true);
                    }
                }
            }

            @Override
            public void onFinish() {
                // stopAll also cancels this timer and clears the field, then loading is posted
                // true for the observer.
                stopAll();
                loading.postValue(true);
            }
        };
        countDownTimer.start();
    }

    /**
     * 蓝牙关闭, 标记错误
     */
    public void markBleClosedErrors() {
        // With no devices the method returns before releasing the pairing config.
        if (deviceList.getValue() == null || deviceList.getValue().isEmpty()) {
            return;
        }
        DeviceRepository.getInstance().releaseConfig();

        List<DevicePairingState> devices = deviceList.getValue();
        // Entries are changed in place, and the same list is posted again afterwards.
        for (DevicePairingState device : devices) {
            // 已成功或已失败的设备不用重置状态
            if (device.getPairStatus() == DevicePairingState.PAIR_STATUS_SUCCESS || device.getPairStatus() == DevicePairingState.PAIR_STATUS_FAIL) continue;
            // 如果正在配网, 标记为失败
            if (device.getPairStatus() == DevicePairingState.PAIR_STATUS_PAIRING)
                device.setPairStatus(DevicePairingState.PAIR_STATUS_FAIL);
            // 如果支持重试, 提供蓝牙打开后重新尝试
            if (device.isRetry())
                device.setErrorCode(new PairingError(PairingError.PairingErrorType.QUEC_PAIRING_BLE_CLOSE, PairingError.PairingErrorType.QUEC_PAIRING_BLE_CLOSE.getCode(), getApp().getString(R.string.quec_open_system_ble_and_retry), -1, null));
            // 不支持重试, 只告知错误
            else
                device.setErrorCode(new PairingError(PairingError.PairingErrorType.QUEC_PAIRING_BLE_CLOSE, PairingError.PairingErrorType.QUEC_PAIRING_BLE_CLOSE.getCode(), getApp().getString(R.string.quec_open_system_ble_and_retry), -1, null));
        }

        deviceList.postValue(devices);
    }


    /**
     * 存储设备配网所使用的WiFi信息
     */
    public void saveWifi() {
        Logger2.log("saveWifiData");
        // Persists whatever wifiInfo holds at this moment.
        DeviceUtil.saveWifiData(wifiInfo.getValue());
    }

    public void loadFamilyAndRoom() {
        // Missing keys give empty strings, which make bindDevicesToRoom skip saving.
        familyId = PreferenceHelper.getPreferences().getString("familyId", "");
        roomId = PreferenceHelper.getPreferences().getString("room_id", "");
    }

    /**
     * Returns true when the caller may go on; while any device is pairing it posts
     * pairingRejectedEvent and returns false.
     */
    public boolean rejectIfPairing() {
        if (isPairing()) {
            this.pairingRejectedEvent.postValue(true);
            return false;
        }
        return true;
    }

    /**
     * 是否正在配网
     */
    public boolean isPairing() {
        return hasPairingDevice(deviceList.getValue());
    }

    public boolean hasConfigSuccessDevice() {
        List<DevicePairingState> devices = deviceList.getValue();
        // A list that has no value yet counts as true; otherwise the loop scans every entry and
        // the result is true if any entry is active under isPairingActive.
        if (devices == null) return true;
        boolean isHaveConfigSuccessDevice = false;
        for (DevicePairingState device : devices) {
            if (isPairingActive(device)) {
                isHaveConfigSuccessDevice = true;
            }
        }
        Logger2.logW("DeviceSearchViewModel", "isHaveConfigSuccessDevice: " + isHaveConfigSuccessDevice);
        return isHaveConfigSuccessDevice;
    }


    public boolean isWifiConnected(Context context) {
        // The result is the permission manager's location availability for the context.
        return PermissionManagerProvider.INSTANCE.isLocationAvailable(context);
    }


    public void bindDevicesToRoom(List<DevicePairingState> pairStateList) {
        // When the family or room id is empty, the flow is reported as done without saving
        // anything.
        if (TextUtils.isEmpty(familyId) || TextUtils.isEmpty(roomId)) {
            wifiSetupDone.postValue(true);
            return;
        }
        // Builds device info records from the family id, room id and pair states, then saves them
        // through the repository.
        List deviceInfos = new ArrayList<>(DeviceUtil.toDeviceInfosFromPairs(familyId, roomId, pairStateList));
        setLoading(true);
        DeviceRepository.getInstance().saveDeviceInfo(true, deviceInfos, result -> {
            setLoading(false);
            // On failure only the loading flag is cleared, and wifiSetupDone is not posted.
            if (result.isSuccess()) wifiSetupDone.postValue(true);
        });
    }

    public void postDeviceError(DevicePairingState device) {
        // Errors of the no-SSID type are never posted as device error events.
        if (device != null && device.getErrorCode() != null && device.getErrorCode().getType() != PairingError.PairingErrorType.QUEC_PAIRING_NO_SSID)
            deviceErrorEvent.postValue(device);
    }

    public void startPairing(Context context, List<DevicePairingState> targetPairDeviceStates, boolean isNotInputWifiOrInput) {
        Logger2.logW("DeviceSearchViewModel", "startPairing: " + targetPairDeviceStates.size());
        // Returns without changing any device state when the check fails.
        if (!isWifiConnected(context)) return;

        String wifiSsid = null;
        String wifiPwd = null;

        // Credentials are passed only when the flag is set or some device is already active;
        // otherwise ssid and pwd stay null.
        if (isNotInputWifiOrInput || hasConfigSuccessDevice()) {
            if (wifiInfo.getValue() != null) {
                wifiSsid = wifiInfo.getValue().getSsid();
                wifiPwd = wifiInfo.getValue().getPwd();
            }
        }

        List<PairingDevice> pairingDevices = new ArrayList<>();
        // Each target is reset to pairing with zero progress and no step name; when the caller
        // passes entries from deviceList, those shown entries change too.
        for (DevicePairingState state : targetPairDeviceStates) {
            state.setPairStatus(DevicePairingState.PAIR_STATUS_PAIRING);
            state.setProgress(0);
            state.setPairingStateName(null);
            pairingDevices.add(state.getPairDeviceBean());
            // Any quick-binding target moves the state machine to waiting for Wi-Fi input.
            if (state.getPairDeviceBean().isQuickBinding()) {
                configStateMachine.setWifiStatus(DeviceAddManager.WifiInputState.WAIT_INPUT_WIFI);
            }
        }
        DeviceRepository.getInstance().startScanWithListener(pairingDevices, wifiSsid, wifiPwd, new ConfigCallback() {
            @Override
            public void onStart(@NonNull PairingDevice pairDeviceBean) {

            }

            @Override
            public void onStepChanged(PairingDevice pairDeviceBean, ConfigCallback.ConfigStep currentStep) {
                List<DevicePairingState> currentList = deviceList.getValue();
                // Callbacks find the entry by BLE unique key, update only the first match and post
                // the list again.
                for (DevicePairingState state : currentList) {
                    if (TextUtils.equals(state.getPairDeviceBean().getBleDevice().getUniqueKey(), pairDeviceBean.getBleDevice().getUniqueKey())) {
                        state.setPairingStateName(currentStep.name());
                        deviceList.postValue(currentList);
                        break;
                    }
                }
            }

            @Override
            public void onProgress(@NonNull PairingDevice pairDeviceBean, float progress) {
                Logger2.logW("DeviceSearchViewModel", "onUpdatePairingStatus: " + progress);
                List<DevicePairingState> currentList = deviceList.getValue();
                for (DevicePairingState state : currentList) {
                    if (TextUtils.equals(state.getPairDeviceBean().getBleDevice().getUniqueKey(), pairDeviceBean.getBleDevice().getUniqueKey())) {
                        state.setProgress(progress);
                        deviceList.postValue(currentList);
                        break;
                    }
                }
            }

            @Override
            public void onResult(@NonNull PairingDevice pairDeviceBean, boolean success, @NonNull PairingError error) {
                Logger2.logW("DeviceSearchViewModel", "onUpdatePairingResult: " + success + "  " + error);
                List<DevicePairingState> currentList = deviceList.getValue();
                for (DevicePairingState state : currentList) {
                    if (TextUtils.equals(state.getPairDeviceBean().getBleDevice().getUniqueKey(), pairDeviceBean.getBleDevice().getUniqueKey())) {
                        state.setPairStatus(success ? DevicePairingState.PAIR_STATUS_SUCCESS : DevicePairingState.PAIR_STATUS_FAIL);
                        DeviceFailGuide.FailScene failScene = DeviceFailGuide.FailScene.DEFAULT;
                        // Active-Bluetooth devices and devices with capability bitmask 4 get the
                        // pure-BLE failure scene for error mapping.
                        if (state.getPairDeviceBean().isActiveBluetooth() || state.getPairDeviceBean().getBleDevice().getCapabilitiesBitmask() == 4) {
                            failScene = DeviceFailGuide.FailScene.PURE_BLE;
                        }
                        // The mapped error is stored on success as well, so a successful entry can
                        // still carry a result type such as Wi-Fi binding success.
                        state.setErrorCode(PairingErrorMapper.mapErrorMessage(getApp(), error, failScene));
                        // Branch order matters: a quick-binding Wi-Fi success wins first, then a
                        // password error for any device, then any other quick-binding failure.
                        if (pairDeviceBean.isQuickBinding() && error.getType() == PairingError.PairingErrorType.QUEC_PAIRING_WIFI_BINDING_SUCCESS) {
                            Logger2.logW("DeviceSearchViewModel", "[" + pairDeviceBean.getBleDevice().getUniqueKey() + "] onUpdatePairingResult: wifi config success");
                            state.setNetConfigSuccess(true);
                            configStateMachine.setWifiStatus(DeviceAddManager.WifiInputState.INPUT_AND_SUCCESS);
                            saveWifi();
                        } else if (error.getType() == PairingError.PairingErrorType.QUEC_PAIRING_WI_FI_PASSWORD_ERROR) {
                            configStateMachine.setWifiStatus(DeviceAddManager.WifiInputState.INPUT_AND_FAIL_PWD_ERROR);
                            // Only the stored password is cleared and the SSID is kept; an
                            // exception, such as wifiInfo having no value, is caught and logged.
                            try {
                                SsidBean ssidBean = wifiInfo.getValue();
                                String savedSsid = ssidBean.getSsid();
                                if (!TextUtils.isEmpty(savedSsid)) {
                                    ssidBean.setPwd("");
                                    DeviceUtil.saveWifiData(ssidBean);
                                }
                            } catch (Exception e) {
                                Logger2.logW("DeviceSearchViewModel", "清理wifi密码失败, wifiSsid 为空");
                            }
                        } else if (pairDeviceBean.isQuickBinding() && !success) {
                            configStateMachine.setWifiStatus(DeviceAddManager.WifiInputState.INPUT_AND_UNSUCCESS);
                        }
                        if (!success) postDeviceError(state);
                        deviceList.postValue(currentList);
                        // Example: with two devices pairing, the first result finds the other
                        // still pairing and posts nothing; the second result posts 2.
                        if (!hasPairingDevice(currentList)) pairingState.postValue(2);
                        break;
                    }
                }
            }

            @Override
            public void onFinish(PairingDevice pairDeviceBean) {
                // Posted for every finished device, whatever its outcome.
                pairError.postValue(pairDeviceBean);
            }
        });
    }

    public void saveWifiInfo(String ssid, String pwd) {
        SsidBean ssidBean = new SsidBean();
        ssidBean.setSsid(ssid);
        ssidBean.setPwd(pwd);
        // LiveData.setValue must run on the main thread, unlike the postValue calls elsewhere in
        // this class.
        wifiInfo.setValue(ssidBean);
        DevicePairingService.INSTANCE.updateWifiCredentials(ssid, pwd);
    }


    public void stopBleScan() {
        DeviceRepository.getInstance().releaseConfig();
    }

    public void onWifiInput(PairingDevice pairDeviceBean, String ssid, String pwd) {
        List<DevicePairingState> currentList = deviceList.getValue();
        // An empty SSID with a list present means the user skipped input; otherwise the entered
        // SSID and password become wifiInfo.
        if (TextUtils.isEmpty(ssid) && currentList != null) {
            configStateMachine.setWifiStatus(DeviceAddManager.WifiInputState.SKIP_INPUT_WIFI);
        } else {
            SsidBean ssidBean = new SsidBean();
            ssidBean.setSsid(ssid);
            ssidBean.setPwd(pwd);
            wifiInfo.setValue(ssidBean);
        }
        // The service receives the credentials even when they are empty.
        DevicePairingService.INSTANCE.updateWifiCredentials(ssid, pwd);
        List<DevicePairingState> list = deviceList.getValue();
        if (list != null) {
            for (DevicePairingState pairState : list) {
                // Matching uses equals directly on the unique key.
                if (pairState.getPairDeviceBean().getBleDevice().getUniqueKey().equals(pairDeviceBean.getBleDevice().getUniqueKey())) {
                    // A failed device in active binding mode 2 whose error is a BLE connection
                    // failure is turned into a success carrying the BLE-binding-success error.
                    if (pairState.getPairStatus() == DevicePairingState.PAIR_STATUS_FAIL && pairState.getPairDeviceBean().getActiveBindingMode() == 2) {
                        if (pairState.getErrorCode() != null && pairState.getErrorCode().getType() == PairingError.PairingErrorType.QUEC_PAIRING_BLE_CONNECTED_FAIL) {
                            Logger2.logW("DeviceSearchViewModel", "device " + pairState.getPairDeviceBean().getDeviceName() + " is bind success");
                            PairingError error = new PairingError(
                                    PairingError.PairingErrorType.QUEC_PAIRING_BLE_BINDING_SUCCESS,
                                    PairingError.PairingErrorType.QUEC_PAIRING_BLE_BINDING_SUCCESS.getCode(),
                                    "", -1, null);
                            pairState.setErrorCode(error);
                            pairState.setPairStatus(DevicePairingState.PAIR_STATUS_SUCCESS);
                            deviceList.postValue(currentList);
                            break;
                        }
                    }
                }
            }
        }
    }

    public void stopDeviceScan() {
        DeviceRepository.getInstance().stopScan();
    }

    public boolean isConfigInProgress(List<DevicePairingState> devices) {
        // Only the first quick-binding device that is not V3 decides the result; with none, false
        // is returned.
        for (DevicePairingState device : devices) {
            if (device.getPairDeviceBean().isQuickBinding()) {
                if (device.getPairDeviceBean().getBleDevice().getBleVersion() == QuecBleDevice.BleVersion.V3) continue;
                DeviceAddManager.DeviceConfigState configStatus = configStateMachine.getDeviceConfigState();
                Logger2.logW("DeviceSearchViewModel", "configStatus: " + configStatus);
                if (configStatus == DeviceAddManager.DeviceConfigState.CONFIG_SUCCESS) {
                    return false;
                } else if (configStatus == DeviceAddManager.DeviceConfigState.NOT_IN_CONFIG) {
                    return true;
                } else {
                    DeviceAddManager.WifiInputState wifiStatus = configStateMachine.getWifiStatus();
                    // In any other config state, configuration still counts as in progress while
                    // Wi-Fi is not entered, skipped, or failed on the password.
                    return wifiStatus == DeviceAddManager.WifiInputState.NOT_INPUT_WIFI || wifiStatus == DeviceAddManager.WifiInputState.SKIP_INPUT_WIFI || wifiStatus == DeviceAddManager.WifiInputState.INPUT_AND_FAIL_PWD_ERROR;
                }
            }
        }
        return false;
    }

    public void fetchSearchDevices(Context context) {
        Logger2.log("getSearchDevice");
        List<DevicePairingState> devicePairingStates = deviceList.getValue();
        if (devicePairingStates == null) devicePairingStates = new ArrayList<>();
        // The list is captured once per call, so later results keep adding to this instance even
        // after deviceList has been given a different list.
        final List<DevicePairingState> finalDevicePairingStates = devicePairingStates;
        DeviceRepository.getInstance().startScan(context, result -> {
            if (result.isSuccess()) {
                PairingDevice device = result.getData();
                if (device != null) {
                    int i = 0;
                    for (; i < finalDevicePairingStates.size(); i++) {
                        if (TextUtils.equals(device.getBleDevice().getUniqueKey(), finalDevicePairingStates.get(i).getPairDeviceBean().getBleDevice().getUniqueKey())) {
                            finalDevicePairingStates.get(i).setPairDeviceBean(device);
                            deviceList.postValue(finalDevicePairingStates);
                            break;
                        }
                    }
                    // i reaches the size only when no key matched. Example: three entries with no
                    // match leave i at 3, so the device is appended; a match at index 1 replaces
                    // that bean and breaks with i at 1.
                    if (i == finalDevicePairingStates.size()) {
                        finalDevicePairingStates.add(new DevicePairingState(device));
                        deviceList.postValue(finalDevicePairingStates);
                    }
                }
            }
        });
    }


}
