/*
 * Runs a screen that scans for nearby devices, lists them, and takes the user through pairing and
 * Wi-Fi setup. initData reads devices and an auto-pair channel id from the launching intent, and
 * initView relies on those fields: it posts the devices into the view model's list, and if one
 * matches the channel id it pairs that device after 800 ms; otherwise it checks authorization and
 * starts a search. The view model reports progress through LiveData fields that observeData turns
 * into UI changes. The pairingState integer starts or stops scanning, loading marks the end of a
 * search, and pairError, deviceErrorEvent and wifiSetupDone open Wi-Fi dialogs, show log-upload
 * prompts or return to the main screen. A pairing request from a list item, the retry button or
 * auto-pair stops the scan, posts state 3 and checks permissions. It then either asks for Wi-Fi
 * credentials or starts pairing directly.
 */
package com.galrenex.business.smart.config.device.search;

import app.permission2.PermissionCallback;
import app.permission2.PermissionManagerProvider;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import app.log.upload.LogUploadServiceImpl;
import app.location.LocationModeObserver;
import logger.Logger2;
import dialog.ConfirmDialog;
import AppStateCallbacks.ClickListener;
import bluetooth.BleStateListener;
import router.AppRouter;
import event.EventDispatcher;

import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.api.AddDeviceEvent;
import com.galrenex.business.smart.config.broadcast.BluetoothReceiver;
import com.galrenex.business.smart.config.customView.dialog.NoDeviceTipPopup;
import com.galrenex.business.smart.config.customView.dialog.UploadLogTipPopup;
import com.galrenex.business.smart.config.databinding.QuecSmartConfigActivityDeviceSearchBinding;
import com.galrenex.business.smart.config.device.adapter.DeviceAdapter;
import com.galrenex.business.smart.config.device.edit.EditDeviceActivity;
import com.galrenex.business.smart.config.handConfig.ui.HandResetPopup;
import com.galrenex.business.smart.config.utils.AppWifiInfoHelper;
import com.galrenex.business.smart.config.utils.DeviceUtil;
import com.galrenex.business.smart.config.utils.DeviceWifiInfoHelper;
import com.galrenex.business.smart.config.utils.DialogController;
import com.galrenex.business.smart.config.utils.UploadLogSettingManager;
import com.galrenex.business.smart.config.utils.WifiRecordUtils;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import device.pairing.PairingDevice;
import device.pairing.PairingError;

import app.ble.info.QuecBleDevice.BleVersion;
import app.devicepairing.DevicePairingState;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DeviceSearchActivity extends QuecBaseVMActivity<QuecSmartConfigActivityDeviceSearchBinding, DeviceSearchViewModel> {
    private static final String TAG = "DeviceSearchActivity";

    /**
     * Package-private list adapter; its getData() is the list that the complete button, exit, quit
     * and retry paths filter, so it must match what the user sees.
     */
    DeviceAdapter adapter;
    private BluetoothReceiver bluetoothReceiver = null;
    private ConfirmDialog dialog;
    private Animation rotateAnimation;
    /**
     * The one Wi-Fi credential dialog that may be open; each new dialog cancels the previous one
     * before replacing it here, and a Bluetooth state report of 1 also cancels it.
     */
    private DialogController wifiInfoHelper;
    private NoDeviceTipPopup noDeviceTipPopup;
    private UploadLogTipPopup uploadLogTipPopup;
    /**
     * Blocks repeat log-upload prompts; it is set when the prompt is shown and cleared only by the
     * prompt's deny action.
     */
    private boolean uploadLogTipShowing = false;
    /**
     * Stops ensureAuthorized from opening a second location dialog while one is pending; the
     * dialog's callback clears it whatever the result.
     */
    private boolean permissionRequested = false;
    private LocationModeObserver stateWatcher;
    /**
     * Devices parsed from the intent's JSON extra; null when the extra is missing or empty.
     */
    private List<PairingDevice> pendingDevices;
    /**
     * Compared with each device's BLE unique key to choose a device that is paired without a tap.
     */
    private String autoPairChannelId;
    private HandResetPopup handResetPopup;
    /**
     * Created with the no-argument constructor, so it uses the looper of the thread that builds
     * the activity; it carries the delayed auto-pair and the location-change restarts, and
     * onDestroy clears all its callbacks.
     */
    private final Handler handler = new Handler();

    @Override
    public void initView() {
        // Stays null unless the auto-pair id matches a device, and that decides between
        // auto-pairing and a normal search below.
        DevicePairingState pairedState = null;
        if (pendingDevices != null && !pendingDevices.isEmpty()) {
            List<DevicePairingState> list = new ArrayList<>();
            for (PairingDevice device : pendingDevices) {
                list.add(new DevicePairingState(device));
            }
            // postValue keeps the latest value in the LiveData, so an observer attached later in
            // observeData still receives this list.
            viewModel.deviceList.postValue(list);
            // A device matches only if its pairing bean and BLE device are non-null; the first
            // match wins and the loop stops.
            if (!TextUtils.isEmpty(autoPairChannelId)) {
                for (DevicePairingState s : list) {
                    if (s.getPairDeviceBean() != null
                            && s.getPairDeviceBean().getBleDevice() != null
                            && autoPairChannelId.equals(s.getPairDeviceBean().getBleDevice().getUniqueKey())) {
                        pairedState = s;
                        break;
                    }
                }
            }
        }
        // Family/room loading and the auto-upload flag refresh come before any pairing, so
        // handlePairError later reads an up-to-date flag.
        viewModel.loadFamilyAndRoom();
        UploadLogSettingManager.refreshAutoUploadEnabled();
        noDeviceTipPopup = new NoDeviceTipPopup(context, 0);
        registerBluetoothReceiver();
        registerNetworkStateListener();
        // Example: if the intent carries two devices and the second one's unique key equals the
        // channel id, that device goes to pairSelectedDevice 800 ms later and ensureAuthorized is
        // skipped, so this path starts no search.
        if (pairedState != null) {
            DevicePairingState finalPairedState = pairedState;
            handler.postDelayed(() -> pairSelectedDevice(finalPairedState), 800);
        } else {
            ensureAuthorized();
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // Parsed into PairingDevice objects only when the extra is non-empty, so
            // pendingDevices stays null otherwise.
            String json = intent.getStringExtra("");
            if (!TextUtils.isEmpty(json)) {
                pendingDevices = GsonUtils.instance.fromJsonList(json, PairingDevice.class);
            }
            // The MQTT URL is fetched unless the extra says the code came from the hand view; a
            // missing extra counts as false.
            boolean handQr = intent.getBooleanExtra("code_from_hand_view", false);
            if (!handQr) {
                DeviceUtil.fetchMqttUrl();
            }
            autoPairChannelId = intent.getStringExtra("auto_pair_channel_id");
        }
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.quec_smart_config_rotaterepeat);
        // A linear interpolator keeps the search icon turning at a constant speed.
        rotateAnimation.setInterpolator(new LinearInterpolator());
        binding.deviceList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new DeviceAdapter();
        ((SimpleItemAnimator) binding.deviceList.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.deviceList.setAdapter(adapter);
        handResetPopup = new HandResetPopup(this, this);
        // Routes the system back action to handleExit, as the title bar's left button does, so
        // both exits follow the same rules.
        registerBackPressCallback();
        bindClickListeners();
    }

    private void registerBackPressCallback() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                handleExit();
            }
        });
    }

    @Override
    public void observeData() {
        // Null or empty lists are ignored, so posting an empty list never clears the adapter
        // through this observer; that is why the rescan click also calls adapter.setList directly.
        viewModel.deviceList.observe(this, pairDeviceRuntimeBeans -> {
            if (pairDeviceRuntimeBeans == null || pairDeviceRuntimeBeans.isEmpty()) {
                return;
            }
            adapter.setList(pairDeviceRuntimeBeans);
            if (!adapter.getData().isEmpty()) {
                // Once any device is listed, the no-Wi-Fi-input tip is hidden.
                viewModel.wifiInputTimeout.postValue(false);
                // If no device has been paired yet, the text shows only the scanned count.
                // Otherwise it shows the total and the count kept by filterErrorPairs. Example: 3
                // rows with 2 kept give the text with 3 and 2 and show the complete button; 0 kept
                // hides it.
                if (DeviceUtil.allNotPaired(adapter.getData())) {
                    binding.searchTipText.setText(getString(R.string.quec_scanned_device, adapter.getData().size()));
                } else {
                    int success = DeviceUtil.filterErrorPairs(adapter.getData()).size();
                    binding.searchTipText.setText(getString(R.string.quec_smart_config_add_device_success, adapter.getData().size(), success));
                    if (success > 0) {
                        binding.completeButton.setVisibility(View.VISIBLE);
                    } else {
                        binding.completeButton.setVisibility(View.GONE);
                    }
                }
                // The batch retry text appears once 2 or more devices are listed; only the rescan
                // click hides it again.
                if (adapter.getData().size() >= 2) {
                    binding.addText.setVisibility(View.VISIBLE);
                }
            }
        });
        // States 1 and 2 show the spinning icon and start a search. State 3 hides the icon and
        // stops all view model work. State 4 starts a search without touching the icon. Any other
        // value is ignored.
        viewModel.pairingState.observe(this, scanType -> {
            SentryLogcatAdapter.d("scanType",scanType+"");
            if (scanType == null) return;
            switch (scanType) {
                case 1:
                case 2:
                    binding.searchIcon.setVisibility(View.VISIBLE);
                    binding.searchIcon.startAnimation(rotateAnimation);
                    viewModel.startSearch( context);
                    break;
                case 3:
                    binding.searchIcon.setVisibility(View.GONE);
                    binding.searchIcon.clearAnimation();
                    viewModel.stopAll();
                    break;
                case 4:
                    viewModel.startSearch( context);
                    break;
                default:
                    break;
            }
        });
        // A true value ends a search. With no devices the user gets the timeout dialog, otherwise
        // the rescan option. State 3 is then posted to stop all work, and the no-Wi-Fi tip is
        // cleared.
        viewModel.loading.observe(this, loading -> {
            if (loading == null || !loading) {
                return;
            }
            if (adapter.getData() == null || adapter.getData().size() == 0) {
                showSearchTimeoutDialog();
            } else {
                binding.rescanLayout.setVisibility(View.VISIBLE);
            }
            viewModel.pairingState.postValue(3);
            viewModel.wifiInputTimeout.postValue(false);
        });
        // True shows the no-device tip, and false dismisses both the popup and its tip dialog.
        viewModel.wifiInputTimeout.observe(this, noWifiInput -> {
            if (noWifiInput == null) {
                return;
            }
            if (noWifiInput) {
                noDeviceTipPopup.showPopupWindow();
            } else {
                noDeviceTipPopup.dismiss();
                noDeviceTipPopup.dismissTipDialog();
            }
        });
        // A device that can bind gets a device-specific Wi-Fi dialog whose input goes to
        // onWifiInput. Otherwise the matching row is found by BLE unique key and the app-level
        // Wi-Fi dialog opens with isBind false.
        viewModel.pairError.observe(this, errorDevice -> {
            List<DevicePairingState> devices = adapter.getData();
            if (errorDevice.getCanBind()) {
                DialogController helper = new DeviceWifiInfoHelper(this, errorDevice,
                        (ssid, password, devicePairingState) -> viewModel.onWifiInput(errorDevice, ssid, password));
                if (wifiInfoHelper != null) {
                    wifiInfoHelper.onCancel();
                }
                // The skip option is offered when any listed device is pairing and uses quick
                // binding.
                for (DevicePairingState device : devices) {
                    if (device.getPairStatus() == DevicePairingState.PAIR_STATUS_PAIRING && device.getPairDeviceBean().isQuickBinding()) {
                        helper.setSkipVisible(true);
                        break;
                    }
                }
                helper.startImmediately();
                wifiInfoHelper = helper;
            } else {
                for (DevicePairingState device : devices) {
                    if (device.getPairDeviceBean().getBleDevice().getUniqueKey().equals(errorDevice.getBleDevice().getUniqueKey())) {
                        configureWifi(Collections.singletonList(device), false);
                        break;
                    }
                }
            }
        });
        // Only a true value opens the quit confirmation.
        viewModel.pairingRejectedEvent.observe(this, goNextStep -> {
            if (goNextStep == null || !goNextStep) {
                return;
            }
            showQuitDialog();
        });
        // True also broadcasts AddDeviceEvent. Any non-null value returns to the main screen with
        // CLEAR_TOP, so a false value still navigates.
        viewModel.wifiSetupDone.observe(this, setupFinished -> {
            if (setupFinished == null) {
                return;
            }
            if (setupFinished) {
                EventDispatcher.getDefault().post(new AddDeviceEvent());
            }
            Intent intent = new Intent(this, AppRouter.getInstance().getMainClass(this));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });
        viewModel.deviceErrorEvent.observe(this, pairState -> {
            if (pairState == null) {
                return;
            }
            handlePairError(pairState);
        });
    }

    /**
     * With auto-upload on, logs go up at once. With it off, the user is asked to allow it, except
     * for Wi-Fi password errors.
     */
    private void handlePairError(DevicePairingState pairError){
        String productKey = pairError.getPairDeviceBean().getBleDevice().getProductKey();
        String deviceKey = pairError.getPairDeviceBean().getBleDevice().getDeviceKey();
        if (UploadLogSettingManager.isAutoUploadEnabled()) {
            uploadLog(productKey, deviceKey);
        } else if (pairError.getErrorCode().getType() != PairingError.PairingErrorType.QUEC_PAIRING_WI_FI_PASSWORD_ERROR) {
            //密码错误的时候不弹自动上传日志tip
            showUploadLogTip(productKey, deviceKey);
        }
    }

    private void bindClickListeners() {
        // Hands the room id (under the search_zoom_id key), the family id and the devices kept by
        // filterErrorPairs to the edit screen, then closes this one.
        binding.completeButton.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, EditDeviceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("search_zoom_id", viewModel.roomId);
                bundle.putString("familyId", viewModel.familyId);
                bundle.putSerializable("data", (Serializable) DeviceUtil.toDeviceBeans(DeviceUtil.filterErrorPairs(adapter.getData())));
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });
        // The title bar needs build() after its listener is set.
        binding.titleBar.setOnLeftClickListener(v -> handleExit()).build();
        binding.rescanLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View view) {
                binding.rescanLayout.setVisibility(View.GONE);
                binding.addText.setVisibility(View.GONE);
                binding.searchTipText.setText(R.string.quec_device_searching);
                // Both the LiveData and the adapter are cleared, because the list observer ignores
                // empty lists.
                viewModel.deviceList.postValue(new ArrayList<>());
                adapter.setList(new ArrayList<>());
                // Posting state 2 restarts the search with the spinning icon.
                viewModel.pairingState.postValue(2);
            }
        });
        adapter.setOnAddItemClickListener(new ItemActionListener());
        binding.addText.setOnClickListener(new RetryClickListener());
    }

/**
 * 连网中 退出下一步
 */
    private void handleExit() {
        // Exit goes ahead only when rejectIfPairing returns true; otherwise the screen stays open.
        if (viewModel.rejectIfPairing()) {
             // Devices kept by filterErrorPairs are bound to the room; with none, the main screen
             // opens instead. The screen finishes either way.
             if (!DeviceUtil.filterErrorPairs(adapter.getData()).isEmpty()) {
                viewModel.bindDevicesToRoom(DeviceUtil.filterErrorPairs(adapter.getData()));
            } else {
                Intent intent = new Intent(this, AppRouter.getInstance().getMainClass(this));
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }

            finish();
        }
    }

    /**
     * 对待配网及可重试的设备批量开始配网
     */
    class RetryClickListener extends ClickListener {

        /**
         * Collects rows still waiting, plus failed rows marked retryable. Example: rows in WAIT,
         * FAIL with retry, and FAIL without retry give a list of the first two.
         */
        @Override
        public void onSingleClick(View view) {
            viewModel.stopDeviceScan();
            viewModel.pairingState.postValue(3);
            List<DevicePairingState> list = new ArrayList<>();
            for (DevicePairingState bean : adapter.getData()) {
                if (bean.getPairStatus() == DevicePairingState.PAIR_STATUS_WAIT
                        || (bean.getPairStatus() == DevicePairingState.PAIR_STATUS_FAIL && bean.isRetry())) {
                    list.add(bean);
                }
            }
            checkPermissionsThenRun(list, () -> {
                binding.rescanLayout.setVisibility(View.GONE);
                // When isConfigInProgress is true, Wi-Fi credentials are collected first and
                // pairing runs with isBind true; otherwise pairing starts at once with isBind
                // false.
                if (viewModel.isConfigInProgress(list)) {
                    configureWifi(list, true);
                } else {
                    startPairing(list, false);
                }
            });
        }
    }

    /**
     * An empty list gets a toast and skips the permission check. If permission is denied, the
     * screen closes only when no devices are listed; otherwise it stays and the action does not
     * run.
     */
    void checkPermissionsThenRun(List<DevicePairingState> devices, Runnable action) {
        if (devices.isEmpty()) {
            ToastUtils2.showShort(context, R.string.quec_no_binding_device);
            return;
        }
        PermissionCallback callback = (granted, deniedState) -> {
            if (granted) {
                action.run();
            } else if (adapter.getData() == null || adapter.getData().isEmpty()) {
                finish();
            }
        };
        PermissionManagerProvider.INSTANCE.checkConfigPermission(this, false, null, callback);
    }

    /**
     * 列表项的添加与重试点击处理
     */
    class ItemActionListener implements DeviceAdapter.OnDeviceItemClickListener {

        @Override
        public void onStatusClick(DevicePairingState item, int position) {
            // Status clicks go through pairSelectedDevice, so the V3 reset check applies here but
            // not to the retry paths.
            Logger2.d("onAddItemClick", "position=" + position);
            pairSelectedDevice(item);
        }

        @Override
        public void onRetryClick(DevicePairingState item, int position) {
            SentryLogcatAdapter.d("onRetryItemClick","position="+position);
            viewModel.stopDeviceScan();
            viewModel.pairingState.postValue(3);
            List<DevicePairingState> bean = new ArrayList<>();
            bean.add(item);
            checkPermissionsThenRun(bean, () -> {
                if (viewModel.isConfigInProgress(bean)) {
                    configureWifi(bean, true);
                } else {
                    startPairing(bean, false);
                }
            });
        }
    }

    /**
     * When isBind is true, the entered credentials are saved and pairing starts for all items with
     * isBind true. When false, only the first item's bean gets the credentials through
     * onWifiInput, and an empty list does nothing.
     */
    void configureWifi(List<DevicePairingState> items, boolean isBind) {
        DialogController helper = new AppWifiInfoHelper(this, (ssid, password, devicePairingState) -> {
            if (isBind) {
                viewModel.saveWifiInfo(ssid, password);
                startPairing(items, true);
            } else {
                if (!items.isEmpty()) {
                    viewModel.onWifiInput(items.get(0).getPairDeviceBean(), ssid, password);
                }
            }
        });
        // The previous dialog is cancelled before the new one shows, so only one credential dialog
        // is live and tracked.
        DialogController tmp = wifiInfoHelper;
        if (tmp != null) {
            tmp.onCancel();
        }
        helper.startImmediately();
        wifiInfoHelper = helper;
    }

    void startPairing(List<DevicePairingState> items, boolean isBind) {
        // Hides the rescan option so it cannot restart a search while pairing runs.
        binding.rescanLayout.setVisibility(View.GONE);
        viewModel.startPairing(this, items, isBind);
    }

    void pairSelectedDevice(DevicePairingState item) {
        // A null item is ignored, which covers an auto-pair run with no match.
        if (item == null) {
            return;
        }
        BleVersion bleVersion = item.getPairDeviceBean().getBleDevice().getBleVersion();
        // A V3 device that cannot bind only gets the hand-reset popup for its product key;
        // scanning is not stopped.
        if (bleVersion == BleVersion.V3 && !item.getPairDeviceBean().getBleDevice().isEnableBind()) {
            handResetPopup.refreshFor(item.getPairDeviceBean().getBleDevice().getProductKey());
            return;
        }
        viewModel.stopDeviceScan();
        viewModel.pairingState.postValue(3);
        List<DevicePairingState> singleItem = new ArrayList<>();
        singleItem.add(item);
        checkPermissionsThenRun(singleItem, () -> {
            if (viewModel.isConfigInProgress(singleItem)) {
                configureWifi(singleItem, true);
            } else {
                startPairing(singleItem, false);
            }
        });
    }

    private void ensureAuthorized() {
        PermissionManagerProvider manager = PermissionManagerProvider.INSTANCE;
        // With location available, the search starts directly and no dialog is shown.
        if (manager.isLocationAvailable(context)) {
            startSearching();
            return;
        }
        // While the location dialog is pending, repeat calls return at once. If it is denied and
        // no devices are listed, the screen closes.
        if (permissionRequested) {
            return;
        }
        permissionRequested = true;
        PermissionCallback callback = (granted, deniedState) -> {
            permissionRequested = false;
            if (granted) {
                startSearching();
            } else if (adapter.getData() == null || adapter.getData().isEmpty()) {
                finish();
            }
        };
        manager.showBleLocationDialog(this, null, callback);
    }

/**
 * 搜索超时弹框
 */
    private void showSearchTimeoutDialog() {
        // Replaces the shared dialog field. Retry posts state 2 to search again, and cancel closes
        // the screen.
        dialog = new ConfirmDialog(context, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog);
        dialog.setTitle(getString(R.string.quec_search_timeout));
        dialog.setMessage(getString(R.string.quec_search_timeout_tip));
        dialog.setPositiveButton(getString(R.string.quec_try_again), () -> {
            dialog.cancel();
            viewModel.pairingState.postValue(2);
        });
        dialog.setNegativeButton(getString(R.string.quec_cancel), () -> {
            dialog.cancel();
            finish();
        });
        dialog.show();
    }

    /**
     *退出确认弹框
     */
    private void showQuitDialog() {
        // Exit stops the BLE scan, binds the devices kept by filterErrorPairs if any, and closes
        // the screen; cancel only closes the dialog.
        dialog = new ConfirmDialog(context, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog);
        dialog.setMessage(getString(R.string.quec_smart_config_quit_tip));
        dialog.setPositiveButton(getString(R.string.quec_exit), () -> {
            viewModel.stopBleScan();
            List<DevicePairingState> list = DeviceUtil.filterErrorPairs(adapter.getData());
            if (!list.isEmpty()) {
                viewModel.bindDevicesToRoom(list);
            }
            dialog.cancel();
            finish();
        });
        dialog.setNegativeButton(getString(R.string.quec_cancel), () -> {
            dialog.cancel();
        });
        dialog.show();
    }

    private void registerBluetoothReceiver() {
        bluetoothReceiver = new BluetoothReceiver();
        IntentFilter filter = new IntentFilter();
        // Only adapter state-change broadcasts reach the listener below.
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        bluetoothReceiver.setOnBleChangeStateListener(new BleStateListener() {
            @Override
            public void onStateChanged(int state) {
                // When the listener reports 1, the search stops, any open Wi-Fi dialog is
                // cancelled, the view model marks errors and state 3 is posted.
                if (state == 1) {
                    viewModel.stopSearch();
                    if (wifiInfoHelper != null) {
                        wifiInfoHelper.onCancel();
                    }
                    viewModel.markBleClosedErrors();
                    viewModel.pairingState.postValue(3);
                }
                // Each reported state, 1 included, then rechecks permissions and restarts the
                // search if they are granted; startSearching skips this while pairing runs.
                requestPermissionsThenStart();
            }
        });
        registerReceiver(bluetoothReceiver, filter);
    }

    private void registerNetworkStateListener() {
        stateWatcher = new LocationModeObserver(handler, this);
        // Every location mode change, whatever its enabled value, schedules a permission check and
        // a search restart 800 ms later on the shared handler.
        stateWatcher.register(enabled -> handler.postDelayed(this::requestPermissionsThenStart, 800));
    }

    private void startSearching() {
        // A running pairing is not interrupted by a new search.
        if (viewModel.isPairing()) {
            return;
        }
        viewModel.pairingState.postValue(2);
    }

    /**
     * Unlike checkPermissionsThenRun, a denial here does nothing and never closes the screen.
     */
    private void requestPermissionsThenStart() {
        PermissionManagerProvider manager = PermissionManagerProvider.INSTANCE;
        manager.checkConfigPermission(context, false, null, (granted, deniedState) -> {
            if (granted) {
                startSearching();
            }
        });
    }

    private void showUploadLogTip(String productKey, String deviceKey) {
        //避免连续多次弹出日志上传提示框
        if (uploadLogTipShowing) {
            return;
        }
        uploadLogTipShowing = true;
        // The popup and its deny action are created once and reused.
        if (uploadLogTipPopup == null) {
            uploadLogTipPopup = new UploadLogTipPopup(this);
            uploadLogTipPopup.setOnDenyClickListener(() -> {
                uploadLogTipShowing = false;
                Logger2.i(TAG, "upload log tip deny");
            });
        }
        // The allow action is set on every call so it captures this call's product and device
        // keys; logs are uploaded only when enabling succeeds and auto-upload reports enabled.
        uploadLogTipPopup.setOnAllowClickListener(() -> UploadLogSettingManager.openAutoUpload((success, enabled) -> {
            Logger2.i(TAG, "openAutoUpload success:" + success + ", enabled:" + enabled);
            if (enabled && success) {
                uploadLog(productKey, deviceKey);
            }
        }));
        uploadLogTipPopup.showPopupWindow();
    }

    private void uploadLog(String productKey, String deviceKey) {
        // Locale.US keeps the date digits and separators in ASCII on any device locale, so the
        // remote path format does not change.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String appVersion = QuecOemAppConfig.basic.getAppVersion();
        // The path takes the form appxLog/v2/appDevice/<day>/<productKey>/android/<bundle id>/<app
        // version>/, which groups logs by day, product and app build.
        String remoteDirPath = "appxLog/v2/appDevice/" + date + "/" + productKey + "/android/" + QuecOemAppConfig.basic.getBundleId() + "/" + appVersion + "/";
        LogUploadServiceImpl.INSTANCE.uploadLog(context, remoteDirPath, 0, false,productKey,deviceKey);
    }

    @Override
    protected void onDestroy() {
        // Release order: remove pending handler callbacks, clear devices, cancel pending permission
        // requests, close the log tip, unregister the Bluetooth receiver and the location observer,
        // and stop Wi-Fi record work before super.
        handler.removeCallbacksAndMessages(null);
        viewModel.clearDevices();
        PermissionManagerProvider.INSTANCE.dismissDialogs();
        if (uploadLogTipPopup != null) {
            uploadLogTipPopup.dismiss();
            uploadLogTipPopup = null;
        }
        if (bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
        }
        // stateWatcher is assigned only in initView, so this call needs initView to have run.
        stateWatcher.unregister();
        WifiRecordUtils.INSTANCE.cancel();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected @NonNull Class<DeviceSearchViewModel> getViewModelClass() {
        return DeviceSearchViewModel.class;
    }

    @Override
    public @NonNull QuecSmartConfigActivityDeviceSearchBinding createBinding() {
        return QuecSmartConfigActivityDeviceSearchBinding.inflate(getLayoutInflater());
    }
}
