/*
 * Drives the Matter commissioning screen. parseQrIntent turns a scanned setup code into one
 * DeviceBean, and scanBle or searchOnNetwork finds that device. The device then moves through
 * numeric bind states, and onStateChanged dispatches on each one. A BLE device goes through
 * connectBle (103, 104) and then commissionWifi; an on-network device goes through
 * connectOnNetwork. Both reach 105 and 106, after which addDevice (107) polls the binding until a
 * terminal state between 108 and 111. Every change is written back into the shared stateListLive
 * list by postDeviceState, and the UI reads its step, mode, tip and timeout flags from the other
 * LiveData fields. A per-device 120 s timer in ConfigTimerManager bounds each stage, and a 90 s
 * timer bounds the search.
 */
package com.galrenex.business.smart.config.device.matter;

import app.device.SerialIdGenerator;
import app.device.SetupPayloadUtils;

import app.discovery.DiscoveredNode;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import ble.BleScanResult;
import logger.Logger2;
import app.matter.controller.ChipClient;
import countdown.ConfigTimerManager;
import KeyValueStore.PreferenceHelper;

import chip.setuppayload.DiscoveryCapability;
import chip.setuppayload.OptionalQRCodeInfo;
import chip.setuppayload.SetupPayload;
import chip.setuppayload.SetupPayloadParser;

import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.device.bean.DeviceState;
import com.galrenex.business.smart.config.device.bean.MatterAuthenticationBean;
import com.galrenex.business.smart.config.device.bean.MatterProductInfo;
import com.galrenex.business.smart.config.device.bean.SsidBean;
import com.galrenex.business.smart.config.device.model.MatterDeviceRepository;
import com.galrenex.business.smart.config.device.model.StatusCodes;
import com.galrenex.business.smart.config.utils.DeviceUtil;
import com.galrenex.business.smart.config.utils.BlePermissionHelper;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;
import com.galrenex.sdk.smart.config.api.bean.DeviceBean;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.List;

public class DeviceSearchMatterViewModel extends QuecBaseViewModel {
    /**
     * Repository singleton that does the scanning, connecting, commissioning, binding and product
     * queries; stopPairing and reset end its session through shutdown.
     */
    private final MatterDeviceRepository matterManager = MatterDeviceRepository.getInstance();
    /**
     * Only written in postDeviceState, which replaces it with a new DeviceState on every call.
     */
    private DeviceState currentState;
    /**
     * Non-null while a search countdown exists; startSearch reuses it instead of creating a second
     * one, and only cancelSearchTimer clears it.
     */
    private CountDownTimer searchTimer;

    /**
     * Receives the devices list once both the parsed payload and a first scan hit (BLE or
     * on-network) exist; reset posts a fresh empty list.
     */
    public final MutableLiveData<List<DeviceBean>> deviceList = new MutableLiveData<>();
    /**
     * Index into devices of the entry whose product info has just arrived, so a single row can be
     * refreshed.
     */
    public final MutableLiveData<Integer> updatedIndexState = new MutableLiveData<>();
    /**
     * Screen step; this class posts the values 0, 1, 3, 4 and 5 to it.
     */
    public final MutableLiveData<Integer> stepState = new MutableLiveData<>(0);
    //弹出wifi弹框
    public final MutableLiveData<Boolean> wifiPromptState = new MutableLiveData<>();
    //开始清单为空
    public final MutableLiveData<Boolean> emptyListState = new MutableLiveData<>();
    //搜索超时
    public final MutableLiveData<Boolean> searchTimeoutState = new MutableLiveData<>();
    //修改wifi
    public final MutableLiveData<SsidBean> ssidState = new MutableLiveData<>();
    //权限tip
    public final MutableLiveData<Boolean> permissionTipState = new MutableLiveData<>();
    //位置tip
    public final MutableLiveData<Boolean> locationTipState = new MutableLiveData<>();
    //批量配网
    public final MutableLiveData<List<DeviceState>> stateListLive = new MutableLiveData<>();
    /**
     * Incremented on each bind failure and reset to 0 by resetPendingDevices and onAllBound;
     * onStateChanged also overwrites it with list position plus one when a device reaches 106.
     */
    public int failCount = 0;
    private DeviceBean currentDevice;
    /**
     * Starts at -1; saveSsid sets it to 0 and computeSsidIndex sets it to the DeviceUtil count of
     * bound devices.
     */
    public final MutableLiveData<Integer> ssidIndexState = new MutableLiveData<>(-1);
    /**
     * Drawn anew on each parseQrIntent call, stored on the device, and passed to commissionWifi.
     */
    private long nodeId;

    /**
     * Read by the permission checks, where value 1 selects the Bluetooth branch; this class posts
     * 2 after resets, and onStart turns 3 into 1.
     */
    public final MutableLiveData<Integer> modeState = new MutableLiveData<>(0);
    public String matterCode;

    /**
     * First BLE scan hit; once it is set, later hits are ignored and parseQrIntent can publish the
     * device list immediately.
     */
    private BleScanResult bleScanResult;
    /**
     * First on-network node found; connectOnNetwork reads its address, so it must be set before
     * that call.
     */
    private DiscoveredNode onNetworkSearchResult;
    /**
     * Built with the no-argument constructor, so the polling runnables run on the looper of the
     * thread that created this ViewModel.
     */
    private final Handler handler = new Handler();
    /**
     * 0 for BLE plus Wi-Fi commissioning and 1 for on-network commissioning; set by parseQrIntent.
     */
    public int commissionMode;
    public String roomId;
    /**
     * Filled by refreshNetworkFlags; each flag holds the result of the helper call on its own line
     * there, whatever its name says.
     */
    public boolean permissionGranted, wifiConnected, bluetoothEnabled, locationEnabled;

    public String familyId;
    public boolean hasPendingReset;

    /**
     * Number of one-second search ticks since the last startSearch.
     */
    public int searchTicks;

    /**
     * True until the early empty-list check has run once for the current startSearch.
     */
    public boolean keepSearching = true;

    /**
     * Same instance that addPendingDevice and resetPendingDevices post to stateListLive, so an
     * edit through either reference reaches both until reset posts a new list.
     */
    public List<DeviceState> states = new ArrayList<>();
    /**
     * Set once onAllBound has posted step 4; nothing in this class sets it back.
     */
    public boolean timeoutShown;

    /**
     * Null until parseQrIntent succeeds; scanBle and searchOnNetwork return early while it is
     * null, and connectBle reads its discriminator.
     */
    public SetupPayload setupPayload;

    /**
     * Holds at most the single device built by parseQrIntent, which clears it first.
     */
    public List<DeviceBean> devices = new ArrayList<>();
    public final MutableLiveData<SetupPayload> payloadState = new MutableLiveData<>();
    /**
     * Receives the failure data when commissioning reports type 1; the device stays at state 105
     * while the UI handles it.
     */
    public final MutableLiveData<MatterAuthenticationBean> attestationState = new MutableLiveData<>();

    /**
     * Posted true when the QR code's tag 172 data matches this controller's fabric id.
     */
    public final MutableLiveData<Boolean> onNetworkState = new MutableLiveData<>();

    /**
     * 检测绑定状态
     */
    private void startBindingTimer(DeviceBean dev, int position) {
        // Registers a 120 s timer that ticks each second under this device in ConfigTimerManager.
        // bindingTiming counts the ticks and also serves as progress, so a value set elsewhere (90
        // after commissioning) moves both.
        ConfigTimerManager timerManager = ConfigTimerManager.INSTANCE;
        timerManager.addTimer(dev, new CountDownTimer(2 * 60 * 1000, 1000) {


            @Override
            public void onTick(long millisUntilFinished) {
                // Counting starts from whatever the caller set; startBleBinding sets 0.
                dev.setBindingTiming(dev.getBindingTiming() + 1);


                // A device still at 103 after 30 ticks never got a successful connectIfNeeded. For
                // example, timing 31 with state 103 fails with code1, cancels the timer and shuts
                // the session down.
                if (dev.getBindingTiming() > 30 && dev.getDeviceBindState() == 103) {
                    failCount++;
                    ConfigTimerManager.INSTANCE.cancelTimer(dev);
                    dev.setDeviceBindState(108);
                    dev.setMessageType(StatusCodes.code1);
                    postDeviceState(dev, position);
                    stopPairing();
                    return;
                } else {
                    // Devices at 104 or 105 are allowed 80 ticks before a bind timeout; tick 81 in
                    // either state ends at 108.
                    if (dev.getBindingTiming() > 80 &&
                            (dev.getDeviceBindState() == 104 || dev.getDeviceBindState() == 105)) {
                        failCount++;
                        dev.setDeviceBindState(108);
                        dev.setMessageType(StatusCodes.bindTimeoutCode);
                        ConfigTimerManager.INSTANCE.cancelTimer(dev);
                        postDeviceState(dev, position);
                        stopPairing();
                        return;
                    } else {
                        // At tick 120 the finish logic is also run from inside onTick.
                        if (dev.getBindingTiming() == 120) {
                            onFinish();
                        }
                    }
                }

                // Progress follows the tick count only on ticks that did not end in failure.
                dev.setProgress(dev.getBindingTiming());

                postDeviceState(dev, position);
            }

            @Override
            public void onFinish() {
                // Only a device still polling (107) is finalized here. messageType code9, set by
                // pollDeviceInfo for codes 5460 to 5462, ends as 108, and anything else ends as
                // 110. Devices in other states are left to their own callbacks.
                if (dev.getDeviceBindState() == 107) {
                    ConfigTimerManager.INSTANCE.removeTimer(dev);
                    if (dev.getMessageType() == StatusCodes.code9) {
                        dev.setDeviceBindState(108);
                    } else {
                        dev.setDeviceBindState(110);
                    }


                    postDeviceState(dev, position);
                }

            }
        });
        timerManager.startTimer(dev);

    }

    /**
     * Writes dev into the stateListLive list in place and re-posts that same list.
     * DeviceUtil.findPendingIndexAt maps the position to a slot, and a missing list or a -1 slot
     * drops the update without a trace.
     */
    private void postDeviceState(DeviceBean dev, int position) {
        List<DeviceState> stateList = stateListLive.getValue();
        if (stateList == null) {
            return;
        }
        int index = DeviceUtil.findPendingIndexAt(position, stateList);
        if (index == -1) {
            return;
        }
        currentState = new DeviceState();
        currentState.setPosition(position);
        currentState.setDeviceBean(dev);
        stateList.set(index, currentState);
        // Re-posting the same instance is what notifies observers, because set alone does not.
        stateListLive.postValue(stateList);
    }

    /**
     * 轮询
     */
    private void pollDeviceInfo(int position, DeviceBean dev, Context context) {

        // Each call asks the repository to bind once. Only code 200 changes the state, to 111,
        // which ends the flow through onStateChanged; that result is posted. A failed call changes
        // nothing, so the addDevice loop simply tries again two seconds later.
        matterManager.bindDevice(dev, result -> {
            if (result.isSuccess()) {
                if (result.getCode() == 200) {
                    dev.setDeviceBindState(111);
                    dev.setDeviceImage(result.getData().getProductLogo());
                    if (result.getData().getProductName() == null) {
                        result.getData().setProductName(context.getString(R.string.quec_matter_default_name));
                    }
                    dev.setDeviceBindModel(result.getData().getBindingMode());
                    postDeviceState(dev, position);
                    return;
                }
                // Other successful codes only record a reason for onFinish and are not posted;
                // 5460 to 5462 become code9, which onFinish turns into 108 instead of 110.
                if (result.getCode() == StatusCodes.code5299) {
                    dev.setMessageType(StatusCodes.code5299);
                } else if (result.getCode() == StatusCodes.code5460 || result.getCode() == StatusCodes.code5461 || result.getCode() == StatusCodes.code5462) {
                    dev.setMessageType(StatusCodes.code9);
                    return;
                } else if (result.getCode() == StatusCodes.code5618) {
                    dev.setMessageType(StatusCodes.code5618);
                } else {
                    dev.setMessage(result.getMsg());
                }

            }
        });

    }

    /**
     * 开始绑定设备
     */
    public void startBleBinding(DeviceBean bean, int index, Context context) {
        // Posts step 3 and mode 1, then connects. bindingTiming is zeroed before the timer starts,
        // so the 30 and 80 tick limits count from this call.
        stepState.postValue(3);
        modeState.postValue(1);
        connectBle(index, bean, context);
        bean.setBindingTiming(0);
        startBindingTimer(bean, index);
    }

    public void stopScan() {
        SentryLogcatAdapter.d("stopScan", "123456");
        // The scan is stopped by disconnecting the repository.
        matterManager.disconnect();

    }

    /**
     * 添加设备
     */
    public void addDevice(int position, DeviceBean bindingDevice, Context context) {

        SentryLogcatAdapter.d("addDevice", "11111111");
        // The device is marked 107 before polling, so the binding timer's onFinish can finalize it
        // if polling never gets code 200.
        bindingDevice.setDeviceBindState(107);
        postDeviceState(bindingDevice, position);
        // Polls every 2 s for as long as ConfigTimerManager still holds a timer for this device.
        // cancelBinding on a terminal state, or the timer's own cancel or remove, ends the loop on
        // its next run.
        Runnable pollRunnable = new Runnable() {
            @Override
            public void run() {
                ConfigTimerManager timerManager = ConfigTimerManager.INSTANCE;
                if (timerManager.getTimer(bindingDevice) == null) {
                    SentryLogcatAdapter.d("addDevice", "33333333");
                    // Skipping the postDelayed below is what stops the loop; it has no other exit.
                    handler.removeCallbacks(this);
                    return;
                } else {
                    pollDeviceInfo(position, bindingDevice, context);
                }
                handler.postDelayed(this, 2000);
            }
        };
        // 启动循环任务
        handler.postDelayed(pollRunnable, 2000);


    }

    public void sendWifiInfo() {

        // Reads the value last delivered, so a saveSsid post not yet dispatched to the main thread
        // is not seen here.
        SsidBean ssidBean = ssidState.getValue();

        DeviceUtil.saveWifiData(ssidBean);
    }

    public void cancelBinding(DeviceBean bean) {
        if (bean == null) {
            return;
        }
        // Removing the timer also stops the addDevice polling loop, which checks getTimer on each
        // run; a null bean is ignored.
        ConfigTimerManager.INSTANCE.removeTimer(bean);
        bean.setBindingTiming(0);
        bean.setProgress(0);
    }

    /**
     * 开始配网
     */
    public void connectBle(int position, DeviceBean dev, Context context) {

        SentryLogcatAdapter.d("connected", "5555555555555555555555");
        // State 103 is set without posting; the binding timer's next tick posts it.
        dev.setDeviceBindState(103);
        matterManager.connectIfNeeded(context, setupPayload.discriminator, commissionMode, result -> {
            if (result.isSuccess()) {
                dev.setDeviceBindState(104);
            } else {

                // The flags are re-read on failure. locationEnabled holds
                // DeviceUtil.isBluetoothEnabled(), and when it is false the failure is neither
                // counted nor posted, so a device still at 103 is left to the timer's 30 tick
                // limit.
                refreshNetworkFlags(context);
                if (!locationEnabled) {
                    //没有打开蓝牙
                    return;
                }

                SentryLogcatAdapter.d("connected====", dev.getDeviceBindState() + "");
                // A failure that arrives after the device has reached 106, or has already ended at
                // 108 to 111, is ignored and not posted.
                if (dev.getDeviceBindState() == 106 ||
                        dev.getDeviceBindState() == 108 ||
                        dev.getDeviceBindState() == 109 ||
                        dev.getDeviceBindState() == 110 || dev.getDeviceBindState() == 111) {
                    //停止检测
                    return;
                }
                // The state reached when the failure arrived selects the message. A state outside
                // 103 to 105 keeps its earlier messageType but still becomes 108.
                failCount = failCount + 1;
                //配网失败
                switch (dev.getDeviceBindState()) {
                    case 103:
                        dev.setMessageType(StatusCodes.code1);
                        break;
                    case 104:
                        dev.setMessageType(StatusCodes.deviceStartFailed);
                        break;
                    case 105:
                        dev.setMessageType(StatusCodes.code5);
                        break;
                }

                dev.setDeviceBindState(108);

            }
            // Success posts state 104, which onStateChanged turns into commissioning.
            postDeviceState(dev, position);

        });
    }

    /**
     * Used on Android 12 and later, where all four flags must hold. In that case a shown tip is
     * cleared, posting only if it is currently true, and step 0 or 3 advances to 1 unless the mode
     * is 1.
     */
    public void refreshPermissionState() {
        if (permissionGranted && wifiConnected && locationEnabled && bluetoothEnabled) {
            if (permissionTipState.getValue() != null && permissionTipState.getValue()) {
                permissionTipState.postValue(false);
            }
            if (locationTipState.getValue() != null && locationTipState.getValue()) {
                locationTipState.postValue(false);
            }
            if (modeState.getValue() != 1 && (stepState.getValue() == 0 || stepState.getValue() == 3)) {
                stepState.postValue(1);
            }
        } else {
            // With a flag missing, mode 1 judges only bluetoothEnabled and locationEnabled for the
            // permission tip. Other modes first need permissionGranted and wifiConnected, or else
            // show the location tip, and then judge the same pair.
            if (modeState.getValue() == 1) {
                // 蓝牙模式
                if (bluetoothEnabled && locationEnabled) {
                    permissionTipState.postValue(false);
                } else {
                    permissionTipState.postValue(true);
                }
            } else {
                if (permissionGranted && wifiConnected) {
                    locationTipState.postValue(false);
                    if (bluetoothEnabled && locationEnabled) {
                        permissionTipState.postValue(false);
                    } else {
                        permissionTipState.postValue(true);
                    }
                } else {
                    locationTipState.postValue(true);
                }
            }
        }
    }

    public void connectOnNetwork(Context context, int position, DeviceBean dev) {
        dev.setDeviceBindState(105);
        // Commissions by PIN at the address found by searchOnNetwork, so that search must have
        // succeeded first; the id passed here is a fresh SerialIdGenerator id, not the nodeId
        // field.
        matterManager.commissionWithPin(context, setupPayload, SerialIdGenerator.nextId(context), onNetworkSearchResult.address, result -> {
            // Success stores the keys and binding code for the later bind call and moves the
            // device to 106, which onStateChanged hands to addDevice.
            if (result.isSuccess()) {
                dev.setDeviceBindState(106);
                dev.setDeviceKey(result.getData().getDk());
                dev.setProductKey(result.getData().getPk());
                dev.setBindingCode(result.getData().getBindingCode());
                dev.setDeviceInfo(result.getData().getDeviceInfo());
                SentryLogcatAdapter.d("writeOld", dev.getDeviceBindState() + "/" + true);
            } else {
                // Failure type 1 posts the attestation data and leaves the device at 105. Type 4
                // and any other type stop pairing and end at 110, with a timeout or a generic
                // message.
                if (1 == result.getData().getType()) {
                    Logger2.log("Matter配网", "配网未认证设备onDeviceAttestationFailed");
                    attestationState.postValue(result.getData());
                } else if (4 == result.getData().getType()) {
                    Logger2.log("Matter配网", "配网超时");
                    stopPairing();
                    dev.setMessageType(StatusCodes.code12);
                    dev.setDeviceBindState(110);
                } else {
                    Logger2.log("Matter配网", "配网失败commissioningFailed nodeId:" + nodeId);
                    stopPairing();
                    dev.setMessageType(StatusCodes.commissionFailed);
                    dev.setDeviceBindState(110);
                }
                SentryLogcatAdapter.d("writeOld", dev.getDeviceBindState() + "/" + false);
            }

            postDeviceState(dev, position);

        });
    }

    public void searchOnNetwork(Context context) {
        if (setupPayload == null) {
            return;
        }
        // Looks for nodes matching the payload discriminator for up to 90000 ms; only the first
        // non-null result is kept, and it triggers publishing devices.
        matterManager.scanDevices(context, setupPayload.discriminator, 90000, result -> {
            if (result.isSuccess()) {
                if (result.getData() != null && onNetworkSearchResult == null) {
                    onNetworkSearchResult = result.getData();
                    deviceList.postValue(devices);
                }
            } else {
                SentryLogcatAdapter.d("getSearchDevice", "false");
            }
        });
    }

    public void onStart(Context context) {
        // On-network commissioning skips every permission check and goes straight to step 1.
        if (commissionMode != 0) {
            stepState.postValue(1);
            return;
        }
        refreshNetworkFlags(context);
        // In mode 1 without the required flags, devices in progress are failed through
        // resetPendingDevices.
        if (modeState.getValue() == 1 && (!locationEnabled || !bluetoothEnabled)) {
            //重新初始化下状态
            resetPendingDevices();
        }
        // postValue is applied later on the main thread, so this read and the refresh below still
        // see the mode from before resetPendingDevices.
        if (modeState.getValue() == 3) {
            modeState.postValue(1);
        }
        // From Android 12 (S) on, bluetoothEnabled joins the required set of flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            refreshPermissionState();
        } else {
            refreshStatus();
        }
    }

    public void refreshNetworkFlags(Context context) {
        // Within this class only onStart and connectBle call this; all other checks read the flags
        // as they were last stored.
        this.permissionGranted = BlePermissionHelper.hasScanPermissions(context);
        this.wifiConnected = BlePermissionHelper.hasLocationPermission(context);
        this.locationEnabled = DeviceUtil.isBluetoothEnabled();
        this.bluetoothEnabled = BlePermissionHelper.hasBluetoothPermissions(context);
    }

    public boolean checkWifiPrompt() {
        // In mode 1 it asks for the Wi-Fi dialog and returns false; true means no prompt was
        // needed.
        if (modeState.getValue() == 1) {
            wifiPromptState.postValue(true);
            return false;
        }
        return true;
    }

    public void startSearch(Context context) {
        // Each call restarts the scan and the early-check counters, but an existing search timer
        // is kept, so the 90 s timeout counts from the first call until cancelSearchTimer.
        keepSearching = true;
        searchTicks = 0;
        // 搜索设备一个周期90s
        if (commissionMode == 0) {
            scanBle(context);
        } else {
            searchOnNetwork(context);
        }
        if (searchTimer != null) {
            return;
        }
        searchTimer = new CountDownTimer(90 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                searchTicks++;
                if (keepSearching) {
                    // 90 / 18 is integer 5, so about five ticks after startSearch the empty-list
                    // flag is posted once; it is true when no device list has been published yet.
                    if (searchTicks >= 90 / 18) {
                        keepSearching = false;
                        if (deviceList.getValue() != null && deviceList.getValue().size() > 0) {
                            emptyListState.postValue(false);
                        } else {
                            emptyListState.postValue(true);
                        }
                    }
                }
            }

            // After the full 90 s the timeout flag is posted whether or not a device was found.
            @Override
            public void onFinish() {
                // 搜索设备超时

                searchTimeoutState.postValue(true);


            }
        };
        searchTimer.start();
    }

    public void reset() {
        // Devices in the state list are handed to DeviceUtil.removeDevices before anything else is
        // torn down.
        if (stateListLive.getValue() != null && stateListLive.getValue().size() > 0) {
            //移除所有设备
            DeviceUtil.removeDevices(stateListLive.getValue());
        }
        List<DeviceBean> dev = deviceList.getValue();


        //1.停止未完成设备的配网
        if (dev != null) {
            for (DeviceBean device : dev) {
                // For each device that is neither 0 nor 111, the controller is closed and pairing
                // of its node is stopped. Exceptions are only printed, so one failure does not
                // stop the loop.
                if (device.getDeviceBindState() != 0 && device.getDeviceBindState() != 111) {
                    try {
                        ChipClient.getInstance().getController().close();
                        ChipClient.getInstance().getController().stopDevicePairing(device.getNodeId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        //2.停止Ble扫描
        stopScan();


        matterManager.shutdown();

        states.clear();
        // New empty lists are posted, but the states field is only cleared, so it is no longer the
        // list held by stateListLive until addPendingDevice posts it again.
        stateListLive.postValue(new ArrayList<>());
        deviceList.postValue(new ArrayList<>());
        // Cancelling also nulls the timer, so the next startSearch builds a new one.
        cancelSearchTimer();
    }

    public void commissionWifi(Context context, String ssid, String password, int position, DeviceBean dev) {
        // Commissions over BLE with the given Wi-Fi credentials under the nodeId from
        // parseQrIntent; state 105 is set before the call and is posted only with the result.
        Logger2.log("Matter配网", "开始设备配网 nodeId:" + nodeId + " ssid:" + ssid);
        dev.setDeviceBindState(105);
        matterManager.commissionWifi(context, setupPayload, ssid, password, nodeId, result -> {
            if (result.isSuccess()) {
                Logger2.log("Matter配网", "配网commissioningSuccess nodeId:" + nodeId);
                dev.setDeviceBindState(106);
                dev.setDeviceKey(result.getData().getDk());
                dev.setProductKey(result.getData().getPk());
                dev.setBindingCode(result.getData().getBindingCode());
                dev.setDeviceInfo(result.getData().getDeviceInfo());
                SentryLogcatAdapter.d("writeOld", dev.getDeviceBindState() + "/" + true);
            } else {
                // Type 3 maps to the credentials message code11. The other types match
                // connectOnNetwork: 1 posts the attestation data and stays at 105, while 4 and
                // anything else stop pairing and end at 110.
                if (1 == result.getData().getType()) {
                    Logger2.log("Matter配网", "配网未认证设备onDeviceAttestationFailed");
                    attestationState.postValue(result.getData());
                } else if (3 == result.getData().getType()) {
                    Logger2.log("Matter配网", "配网失败，检查Wi-Fi名称和密码");
                    stopPairing();
                    dev.setMessageType(StatusCodes.code11);
                    dev.setDeviceBindState(110);
                } else if (4 == result.getData().getType()) {
                    Logger2.log("Matter配网", "配网超时");
                    stopPairing();
                    dev.setMessageType(StatusCodes.code12);
                    dev.setDeviceBindState(110);
                } else {
                    Logger2.log("Matter配网", "配网失败commissioningFailed nodeId:" + nodeId);
                    stopPairing();
                    dev.setMessageType(StatusCodes.commissionFailed);
                    dev.setDeviceBindState(110);
                }
                SentryLogcatAdapter.d("writeOld", dev.getDeviceBindState() + "/" + false);
            }

            postDeviceState(dev, position);
        });
    }

    public void saveSsid(String ssid, String pwd) {
        SsidBean bean = new SsidBean();
        bean.setSsid(ssid);
        bean.setPwd(pwd);

        // The stored bean is what onStateChanged passes to commissionWifi at state 104.
        ssidState.postValue(bean);
        ssidIndexState.postValue(0);
    }


    public void onStateChanged(DeviceState state, List<DeviceState> states, Context context) {
        DeviceBean device = state.getDeviceBean();
        int position = state.getPosition();
        // Each state is dispatched only once. The guard compares it with the remembered previous
        // state, so re-posting an unchanged list does not restart connection or commissioning.
        if (device.getDeviceBindPreState() == device.getDeviceBindState()) {
            return;
        }
        device.setDeviceBindPreState(device.getDeviceBindState());

        switch (device.getDeviceBindState()) {
            case 102:
                //开始配网
                startBleBinding(device, position, context);
                break;
            case 104:


                // In BLE mode ssidState must hold a value by now, because its fields are read
                // without a null check.
                if (commissionMode == 0) {
                    //配网
                    commissionWifi(context, ssidState.getValue().getSsid(), ssidState.getValue().getPwd(), position, device);
                } else {
                    connectOnNetwork(context, position, device);
                }
                break;
            case 106:
                // failCount becomes this state's list position plus one; for example, the first
                // entry (index 0) sets it to 1. The session is then shut down, timing jumps to 90
                // and bind polling starts.
                failCount = states.indexOf(state) + 1;
                stopPairing();
                device.setBindingTiming(90);
                addDevice(position, device, context);

                break;
            case 108:
            case 109:
            case 110:
            case 111:
                // Terminal states mark the entry as ended, which DeviceUtil.allStatesEnded checks
                // in onAllBound. They also remove the timer, which ends polling.
                state.setEnd(true);
                //清除掉定时器
                cancelBinding(device);
                break;


        }
        SentryLogcatAdapter.d("index==", failCount + "");
    }

    public synchronized void parseQrIntent(Intent intent, Context context) {
        // A fresh nodeId is drawn even when the intent is null and nothing else happens;
        // synchronized keeps overlapping calls from interleaving the rebuild of the device.
        nodeId = SerialIdGenerator.nextId(context);
        if (intent == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Without extras, matterCode keeps its previous value, so an earlier code is parsed
            // again.
            matterCode = bundle.getString("matter_code");
        }
        try {
            SetupPayloadParser parser = new SetupPayloadParser();
            setupPayload = parser.parseQrCode(matterCode);
            if (setupPayload != null) {
                Logger2.log("Matter配网", "扫描成功，开始配网");
                // BLE wins when both capabilities are advertised, so mode 1 is chosen only for
                // payloads without BLE.
                if (setupPayload.discoveryCapabilities.contains(DiscoveryCapability.BLE)) {
                    commissionMode = 0;
                } else if (setupPayload.discoveryCapabilities.contains(DiscoveryCapability.ON_NETWORK)) {
                    commissionMode = 1;
                    OptionalQRCodeInfo optionalQRCodeInfo = setupPayload.optionalQRCodeInfo.get(172);
                    // Compares the tag 172 data with the fabric id as lowercase, unpadded hex; for
                    // example, a fabric id of 26 matches "1a".
                    if (optionalQRCodeInfo != null && optionalQRCodeInfo.data != null && optionalQRCodeInfo.data.equals(Long.toHexString(ChipClient.getInstance().getFabricId()))) {
                        onNetworkState.postValue(true);
                    }
                }
                // devices is cleared so it holds only this one bean, which copies the
                // discriminator, ids and version from the payload and uses nodeId as its tag.
                devices.clear();
                currentDevice = new DeviceBean();
                currentDevice.setDeviceType(StatusCodes.code2);
                currentDevice.setDiscriminator(setupPayload.discriminator);
                currentDevice.setMatterVendorId(setupPayload.vendorId);
                currentDevice.setMatterProductId(setupPayload.productId);
                currentDevice.setMatterVersion(setupPayload.version + "");
                currentDevice.setNodeId(nodeId);
                currentDevice.setTag(String.valueOf(nodeId));
                currentDevice.setFabricId(ChipClient.getInstance().getFabricId());
                if (SetupPayloadUtils.isQuecPayload(setupPayload)) {
                    currentDevice.setIsNative(1);
                    currentDevice.setName(context.getString(R.string.quec_matter_quec_deafault_name));
                } else {
                    currentDevice.setIsNative(0);
                    currentDevice.setName(context.getString(R.string.quec_matter_default_name));
                }
                devices.add(currentDevice);
                // The list is published now only if the BLE scan has already found the device;
                // otherwise scanBle publishes it on its first hit, and on-network payloads rely on
                // searchOnNetwork.
                if (SetupPayloadUtils.supportsBle(setupPayload) && bleScanResult != null) {
                    deviceList.postValue(devices);
                }
                matterManager.deleteDevice(setupPayload.vendorId);

                matterManager.queryProductInfo(setupPayload.vendorId, setupPayload.productId, new QuecCallback<MatterProductInfo>() {
                    @Override
                    public void onResult(@NonNull QuecResult<MatterProductInfo> result) {
                        // Product info fills in the name (only when non-null), image and type id
                        // on the same bean already in devices. The row index is posted only when
                        // that list has been published.
                        if (result.isSuccess()) {

                            String name = result.getData().getProductName();
                            if (name != null) {
                                currentDevice.setName(name);
                            }
                            currentDevice.setDeviceImage(result.getData().getLogoUrl());
                            currentDevice.setDeviceTypeId(result.getData().getDeviceTypeId());

                            if (SetupPayloadUtils.supportsBle(setupPayload) && bleScanResult != null) {
                                int index = devices.indexOf(currentDevice);
                                if (index >= 0) {
                                    updatedIndexState.postValue(index);
                                }
                            }
                        }
                    }
                });
            }
            // Also posted when the parser returns null, so observers get null both for an
            // unparseable code and for an exception.
            payloadState.postValue(setupPayload);
        } catch (Exception e) {
            payloadState.postValue(null);
            e.printStackTrace();
        }


    }


    public void computeSsidIndex(List<DeviceBean> it) {
        ssidIndexState.postValue(DeviceUtil.countBoundDevices(it));
    }

    public void requestPermission() {
        // Step 5 needs all four flags on Android 12 and later, and all but bluetoothEnabled before
        // that; otherwise nothing is posted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (permissionGranted && wifiConnected && locationEnabled && bluetoothEnabled) {
                stepState.postValue(5);
            }
        } else {
            if (permissionGranted && wifiConnected && locationEnabled) {
                stepState.postValue(5);
            }
        }
    }

    public void loadFamilyRoom() {
        // Missing keys give empty strings, not null.
        familyId = PreferenceHelper.getInstance().getString("familyId", "");
        roomId = PreferenceHelper.getInstance().getString("room_id", "");
    }

    public void scanBle(Context context) {
        if (setupPayload == null) {
            return;
        }
        Logger2.log("Matter配网", "开始扫描蓝牙");
        // Scans by discriminator for up to 90000 ms through connectMatter. Only the first non-null
        // hit is stored, which lets parseQrIntent and this callback publish in either order.
        matterManager.connectMatter(context, setupPayload.discriminator, 90000, result -> {
            if (result.isSuccess()) {
                if (result.getData() != null && bleScanResult == null) {
                    bleScanResult = result.getData();
                    deviceList.postValue(devices);
                    Logger2.log("Matter配网", "扫描蓝牙成功");
                }
            } else {
                SentryLogcatAdapter.d("getSearchDevice", "false");
            }
        });
    }

    public void cancelSearchTimer() {
        if (searchTimer != null) {
            searchTimer.cancel();
            searchTimer = null;
        }
    }

    public void refreshStatus() {
        // Pre-Android 12 form of refreshPermissionState. bluetoothEnabled is not required, the
        // step advances only when the mode is exactly 0, and the tip checks pair wifiConnected
        // with locationEnabled.
        if (permissionGranted && wifiConnected && locationEnabled) {
            if (permissionTipState.getValue() != null && permissionTipState.getValue()) {
                permissionTipState.postValue(false);
            }
            if (locationTipState.getValue() != null && locationTipState.getValue()) {
                locationTipState.postValue(false);
            }
            if ((modeState.getValue() == 0) && (stepState.getValue() == 0 || stepState.getValue() == 3)) {
                stepState.postValue(1);
            }
        } else {
            if (modeState.getValue() == 1) {
                // 蓝牙模式
                if (wifiConnected && locationEnabled) {
                    permissionTipState.postValue(false);
                } else {
                    permissionTipState.postValue(true);
                }
            } else {
                if (permissionGranted && wifiConnected) {
                    locationTipState.postValue(false);
                    if (wifiConnected && locationEnabled) {
                        permissionTipState.postValue(false);
                    } else {
                        permissionTipState.postValue(true);
                    }
                } else {
                    locationTipState.postValue(true);
                }
            }
        }
    }

    public void resetPendingDevices() {

        // Mode 2 is posted even when there are no devices to reset.
        modeState.postValue(2);

        if (deviceList.getValue() == null || deviceList.getValue().size() == 0) {
            return;
        }

        if (hasPendingReset) {
            hasPendingReset = false;
        }
        states.clear();
        failCount = 0;
        // states is cleared in place and posted, so stateListLive observers receive the same list,
        // now empty.
        stateListLive.postValue(states);

        List<DeviceBean> devices = deviceList.getValue();
        for (DeviceBean dev : devices) {
            // Every device at 101 to 105 is failed as 108 with code6; devices already at 106 or
            // later keep their state.
            if (dev.getDeviceBindState() == 101 || dev.getDeviceBindState() == 102 ||
                    dev.getDeviceBindState() == 103 || dev.getDeviceBindState() == 104 ||
                    dev.getDeviceBindState() == 105) {
                dev.setDeviceBindState(108);
                dev.setMessageType(StatusCodes.code6);
            }
        }
        deviceList.postValue(devices);
    }

    public void stopPairing() {

        // Called after binding timer and commissioning failures and at the 106 step; connectBle
        // failures do not call it.
        matterManager.shutdown();
    }


    public void addPendingDevice(int position, DeviceBean bean) {
        DeviceState state = new DeviceState();
        state.setPosition(position);

        // New devices enter at 101 and are appended to states, the list that postDeviceState later
        // updates in place.
        bean.setDeviceBindState(101);
        state.setDeviceBean(bean);
        states.add(state);
        stateListLive.postValue(states);
    }

    public void onAllBound(List<DeviceState> states) {
        // Acts only once every state has ended. It then clears the pending list, resets failCount
        // and mode, and posts step 4 a single time for the life of this ViewModel.
        if (DeviceUtil.allStatesEnded(states)) {
            this.states.clear();
            failCount = 0;
            modeState.postValue(2);
            hasPendingReset = false;

            // 只弹一次，防止重复回调
            if (!timeoutShown) {
                stepState.postValue(4);
                timeoutShown = true;
            }
        }
    }

    public void resetStep(){
        // Returns the UI to step 0, from which refreshPermissionState or refreshStatus can move it
        // on to 1.
        stepState.postValue(0);
    }
}
