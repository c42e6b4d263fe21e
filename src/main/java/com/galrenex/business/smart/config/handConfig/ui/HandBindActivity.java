/*
 * Runs a manual device-pairing screen. It reads Wi-Fi and product extras into the view model and
 * checks configuration permissions. Once they are granted, it stops any search and starts manual
 * configuration two seconds later. Observers on the view model's live data drive a progress view,
 * open a Wi-Fi entry dialog for each device event, and open device editing one second after a
 * successful pairing. On failure or search timeout they switch to a result layout with a title, a
 * reason and guide strategies, and may upload logs or ask the user to enable auto upload. Only one
 * Wi-Fi dialog is tracked at a time, and ignoreWifiCallback drops the callback of the one being
 * cancelled.
 */
package com.galrenex.business.smart.config.handConfig.ui;

import kotlin.Unit;

import app.log.upload.LogUploadServiceImpl;

import app.permission2.PermissionManagerProvider;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.basic.common.utils.ImageLoader;
import com.galrenex.business.device.panel.api.entity.QuecDevicePanelInfo;
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.broadcast.BluetoothReceiver;
import com.galrenex.business.smart.config.customView.SmartConfigPairingProgressView;
import com.galrenex.business.smart.config.customView.dialog.UploadLogTipPopup;
import com.galrenex.business.smart.config.databinding.QuecSmartConfigActivityHandBindBinding;
import com.galrenex.business.smart.config.device.edit.EditDeviceActivity;
import com.galrenex.business.smart.config.device.fail.DeviceFailGuide;
import com.galrenex.business.smart.config.device.fail.DeviceFailGuideAdapter;
import com.galrenex.business.smart.config.handConfig.viewModel.HandBindViewModel;
import com.galrenex.business.smart.config.utils.AppWifiInfoHelper;
import com.galrenex.business.smart.config.utils.ConfigDialogUtils;
import com.galrenex.business.smart.config.utils.DeviceUtil;
import com.galrenex.business.smart.config.utils.DeviceWifiInfoHelper;
import com.galrenex.business.smart.config.utils.DialogController;
import com.galrenex.business.smart.config.utils.UploadLogSettingManager;
import com.galrenex.business.smart.config.utils.WifiRecordUtils;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.oem.config.common.QuecUserCenterSubModel;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import app.route.RouteManager;
import logger.Logger;
import app.location.LocationModeObserver;
import app.devicepairing.DevicePairingState;
import click.DebouncedClickListener;
import KeyValueStore.PreferenceHelper;
import device.pairing.PairingDevice;
import device.pairing.PairingError;
import session.DeviceSession;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HandBindActivity extends QuecBaseVMActivity<QuecSmartConfigActivityHandBindBinding, HandBindViewModel> {

    private BluetoothReceiver bluetoothReceiver = null;
    private LocationModeObserver pairDialog = null;
    /**
     * Bound to the main looper so that background results (the upload-setting callbacks) and the
     * delayed configuration start touch views on the UI thread. onDestroy clears every pending
     * post on it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String familyId;
    private String roomId;
    /**
     * Stops startDevicePolling from running twice. resetPairing clears it so that a later grant
     * can start again.
     */
    private boolean isPollingStarted = false;
    /**
     * The Wi-Fi dialog most recently started. Before a new one starts, this one is cancelled with
     * ignoreWifiCallback set.
     */
    private DialogController wifiHelper;
    private UploadLogTipPopup uploadLogTipPopup;
    private final DeviceFailGuideAdapter failGuideAdapter = new DeviceFailGuideAdapter();
    // 取消旧弹窗时置为 true，用于忽略其随后到达的回调
    private boolean ignoreWifiCallback = false;
    /**
     * Non-null copy of the expected product key. It is forwarded to the reset screen.
     */
    private String productKey = "";


    @NonNull
    @Override
    protected Class<HandBindViewModel> getViewModelClass() {
        return HandBindViewModel.class;
    }

    @NonNull
    @Override
    public QuecSmartConfigActivityHandBindBinding createBinding() {

        return QuecSmartConfigActivityHandBindBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // Extras must reach the view model before checkPermissions, whose grant path reads
        // deviceId and wifiPassword.
        readIntentExtras();
        showPairingPage();
        familyId = PreferenceHelper.getInstance().getString("familyId", "");
        roomId = PreferenceHelper.getInstance().getString("room_id", "");
        bindClickListeners();
        refreshUploadLogTip();
        // The enabled callback sends system back through confirmExit, so back during pairing asks
        // before leaving.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                confirmExit();
            }
        });
        Logger.debug("*****************开启手动配网***********111****");
        // Called last, so that listeners and page state are in place before a permission result
        // can start pairing or show the result page.
        checkPermissions();
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        binding.rvGuideStrategies.setLayoutManager(new LinearLayoutManager(this));
        binding.rvGuideStrategies.setAdapter(failGuideAdapter);
        // Opens the web-view route with a URL taken from a string resource. The title is a single
        // space.
        failGuideAdapter.setWifiGuideAction(() -> {
            String url = getResources().getString(R.string.quec_smart_config_fail_h5_page2);
            Bundle bundles = new Bundle();
            url = TextUtils.isEmpty(url) ? "" : url;
            bundles.putString("url", url);
            bundles.putString("webView_title", " ");
            RouteManager.getInstance().navigate(this, "quec_privacy_policyweb_view_activity", bundles);
        });
        failGuideAdapter.setRouterGuideAction(() -> {
            String url = getResources().getString(R.string.quec_smart_config_fail_h5_page4);
            Bundle bundles = new Bundle();
            bundles.putString("url", TextUtils.isEmpty(url) ? "" : url);
            bundles.putString("webView_title", " ");
            RouteManager.getInstance().navigate(this, "quec_privacy_policyweb_view_activity", bundles);
        });
        // The go-reset link starts hidden. updateFailGuide also hides it each time it runs.
        binding.tvGoResetDevice.setVisibility(View.GONE);
        binding.tvGoResetDevice.setText(getString(R.string.quec_smart_config_go_reset_device) + " >");
        binding.tvResetGuide.setVisibility(View.GONE);
        // The title's left button takes the same exit path as system back.
        binding.titleView.setLeftClickListener(v -> confirmExit()).apply();
    }

    @Override
    public void observeData() {
        viewModel.statusText.observe(this, text -> {
            if (text == null) return;
            binding.pairingProgressView.setStatusText(text);

        });

        // Maps the active binding mode to a progress scene: 1 gives BLE_BIND_ONLY, 2 gives
        // BIND_THEN_NET, and any other value, such as 0 or 3, gives NET_THEN_BIND. A missing logo
        // uses the default icon, which also serves as the loader's placeholder.
        viewModel.foundDevice.observe(this, state -> {
            if (state == null) return;
            int mode = state.getActiveBindingMode();
            SmartConfigPairingProgressView.Mode progressMode;

            if (mode == 1) {
                progressMode = SmartConfigPairingProgressView.Mode.BLE_BIND_ONLY;
            } else if (mode == 2) {
                progressMode = SmartConfigPairingProgressView.Mode.BIND_THEN_NET;
            } else {
                progressMode = SmartConfigPairingProgressView.Mode.NET_THEN_BIND;
            }
            if (TextUtils.isEmpty(state.getProductLogo())) {
                binding.pairingProgressView.getRouterImageView()
                        .setImageResource(com.galrenex.ui.config.R.mipmap.quec_device_icon);
            } else {
                ImageLoader.loadWithPlaceholder(this,
                        binding.pairingProgressView.getRouterImageView(), state.getProductLogo(),
                        com.galrenex.ui.config.R.mipmap.quec_device_icon);
            }

            binding.pairingProgressView.setScene(progressMode);
            binding.pairingProgressView.setStage(SmartConfigPairingProgressView.Stage.CONNECT);

        });

        // On success, a device that needs network config shows the success state only if network
        // config also succeeded. Either way openEditDevice is posted one second later.
        viewModel.pairedDevice.observe(this, mBindEvent -> {
            if (mBindEvent == null) return;

            if (mBindEvent.getPairStatus() == DevicePairingState.PAIR_STATUS_SUCCESS) {
                if (mBindEvent.getPairDeviceBean().isNetConfig()) {
                    if (mBindEvent.isNetConfigSuccess()) {
                        binding.pairingProgressView.showSuccess();
                    }
                } else {
                    binding.pairingProgressView.showSuccess();
                }
                binding.pairingProgressView.postDelayed(this::openEditDevice, 1000);

            } else {
                // Failure path. It stops the search and clears the polling flag, records the
                // device key and name for the log upload, cancels any open Wi-Fi dialog so that
                // its late callback is dropped, dismisses permission dialogs, and then shows the
                // result page.
                resetPairing();
                // uploadDeviceLog uses pairingNote in the log path and passes both values, so they
                // must be set before onPairError runs.
                viewModel.pairingNote = mBindEvent.getPairDeviceBean().getBleDevice().getDeviceKey();
                viewModel.wifiName = mBindEvent.getPairDeviceBean().getBleDevice().getName();
                if (wifiHelper != null) {
                    ignoreWifiCallback = true;
                    wifiHelper.onCancel();
                }
                PermissionManagerProvider.INSTANCE.dismissDialogs();
                showResultPage();
                showPairError(mBindEvent);
                // Runs after the result page is filled in, so an upload prompt appears over the
                // failure details.
                onPairError(mBindEvent);
            }
        });
        // A timeout leads to the no-device result only while no device has paired: a null or empty
        // list. With one paired device the timeout is ignored.
        viewModel.searchTimeout.observe(this, isTimeout -> {
            if (isTimeout == null) {
                return;
            }
            if (isTimeout) {
                if (viewModel.pairedDevices == null || viewModel.pairedDevices.size() == 0) {
                    //跳转失败界面
                    showResultPage();
                    showNoNearbyDevice();
                }
            }
        });
        // Bindable devices get a DeviceWifiInfoHelper. All other devices go through showWifiPicker
        // and AppWifiInfoHelper.
        viewModel.deviceEvent.observe(this, device -> {
            // The run has ended on the result page: no Wi-Fi form over it.
            if (isPairingVisible()) return;
            if (device.getCanBind()) {
                // The flag is cleared for the new dialog. It is set again just before the old
                // dialog is cancelled, and the next callback that arrives consumes it (clears it
                // and returns).
                ignoreWifiCallback = false;
                DeviceWifiInfoHelper dialogWifi = new DeviceWifiInfoHelper(this, device, (ssid, wifiPwd, region) -> {
                    if (ignoreWifiCallback) {
                        ignoreWifiCallback = false;
                        return;
                    }
                    viewModel.setProductInfo(ssid, wifiPwd);
                    // The empty values are still passed to setProductInfo before a quick-binding
                    // screen is closed.
                    if (TextUtils.isEmpty(ssid) && device.isQuickBinding()) {
                        finish();
                    }
                });
                if (wifiHelper != null) {
                    ignoreWifiCallback = true;
                    wifiHelper.onCancel();
                }
                dialogWifi.setSkipVisible(device.isQuickBinding());
                dialogWifi.start(false);
                wifiHelper = dialogWifi;
            } else {
                showWifiPicker(device);
            }

        });
    }

    /**
     * viewModel.deviceId takes the WIFI_SSID_KEY extra and is later the first argument to
     * startManualConfig. Configuration mode defaults to 1 when the extra is absent.
     */
    private void readIntentExtras() {
        viewModel.deviceId = getIntent().getStringExtra("WIFI_SSID_KEY");
        viewModel.wifiPassword = getIntent().getStringExtra("WIFI_PWD_KEY");
        viewModel.extraInfo = getIntent().getStringExtra("GUIDANCE_ID_KEY");
        viewModel.expectedProductKey = getIntent().getStringExtra("PRODUCT_KEY_KEY");
        viewModel.configMode = getIntent().getIntExtra("NET_WAY_KEY", 1);
        productKey = viewModel.expectedProductKey == null ? "" : viewModel.expectedProductKey;
    }

    /**
     * The null checks must come first, because handlePairWifiError reads getErrorCode().getType()
     * without checking for null.
     */
    public void onPairError(DevicePairingState event) {
        if (event == null) {
            return;
        }
        if (event.getErrorCode() == null) {
            return;
        }
        if (event.getErrorCode().getType() == PairingError.PairingErrorType.QUEC_PAIRING_NO_SSID) {
            // 无 SSID 时不上传日志
            return;
        }
        handlePairWifiError(event);
    }

    /**
     * With auto upload on, the log is sent silently (openLog false) and no prompt is shown.
     * Otherwise the prompt appears for every error type except a wrong Wi-Fi password.
     */
    private void handlePairWifiError(DevicePairingState event) {
        if (UploadLogSettingManager.isAutoUploadEnabled()) {
            uploadDeviceLog(Boolean.FALSE);
            return;
        }
        if (event.getErrorCode().getType() != PairingError.PairingErrorType.QUEC_PAIRING_WI_FI_PASSWORD_ERROR) {
            showUploadLogTip();
        }

    }

    private void refreshUploadLogTip() {
        // The enabled value is posted to the main thread because it updates views. The success
        // flag is not checked here.
        UploadLogSettingManager.refreshAutoUploadEnabled(((success, enabled) -> handler.post(() -> updateUploadLogTip(enabled))));
    }

    private void uploadDeviceLog(Boolean openLog) {
        // Locale.US keeps the yyyy-MM-dd digits ASCII whatever the device locale is.
        String time = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        String appVersion = QuecOemAppConfig.basic.getAppVersion();
        String bundleId = QuecOemAppConfig.basic.getBundleId();
        // Segments in order: date, pairingNote, the literal android, bundle id, app version, then
        // a trailing slash.
        String logPath = "appxLog/v2/appDevice/" + time + "/" + viewModel.pairingNote + "/android/" + bundleId + "/" + appVersion + "/";
        LogUploadServiceImpl.INSTANCE.uploadLog(context, logPath, 0L, openLog, viewModel.pairingNote, viewModel.wifiName);
    }


    /**
     * With auto upload enabled the manual upload button is hidden and only the tip text changes.
     * Otherwise the button is shown with the alternative tip.
     */
    private void updateUploadLogTip(boolean autoUploadEnabled) {
        if (autoUploadEnabled) {
            binding.tvUploadLog.setVisibility(View.GONE);
            binding.tvUploadLogTip.setText(R.string.quec_smart_config_upload_log_tip);
        } else {
            binding.tvUploadLog.setVisibility(View.VISIBLE);
            binding.tvUploadLogTip.setText(R.string.quec_smart_config_upload_log_tip_visible);

        }
    }

    /**
     * Debounced listeners keep rapid taps from opening feedback or uploading more than once.
     */
    private void bindClickListeners() {
        binding.tvFeedback.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                openFeedback();
            }
        });


        binding.tvUploadLog.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                uploadDeviceLog(Boolean.TRUE);
            }
        });

        binding.tvRetry.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Retry opens the reset screen and then closes this one, so back from the reset
                // screen does not return to a failed run.
                openResetActivity();
                finish();
            }
        });
    }

    /**
     * Passes room and family ids and the paired devices with error pairs filtered out. The list is
     * cast to Serializable for the bundle. Finishing removes the pairing screen from the back
     * stack.
     */
    private void openEditDevice() {
        Intent intent = new Intent();
        intent.setClass(context, EditDeviceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("search_zoom_id", roomId);
        bundle.putString("familyId", familyId);
        bundle.putSerializable("data", (Serializable) DeviceUtil.toDeviceBeans(DeviceUtil.filterErrorPairs(viewModel.pairedDevices)));
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Shows layoutFail and hides layoutBinding. confirmExit checks layoutFail to decide whether to
     * ask before exiting.
     */
    private void showPairingPage() {
        binding.layoutFail.setVisibility(View.VISIBLE);
        binding.layoutBinding.setVisibility(View.GONE);
        binding.titleView.setLeftIcon(R.drawable.quec_smart_config_activity_exit).apply();

    }

    /**
     * True once showResultPage has revealed layoutBinding. It is used to ignore events that arrive
     * after the run has ended.
     */
    private boolean isPairingVisible() {
        return binding.layoutBinding.getVisibility() == View.VISIBLE;
    }

    private void checkPermissions() {
        // ExitOnFailureCallback is passed as the state filter. The result lambda forwards only the
        // granted flag.
        PermissionManagerProvider.INSTANCE.checkConfigPermission(this, false, new ExitOnFailureCallback(this), (granted, state) -> {
            onBindCheckResult(granted);
        });
    }

    private void onBindCheckResult(boolean granted) {
        // A permission result that arrives after the result page is shown is ignored, so pairing
        // does not restart behind it.
        if (isPairingVisible()) return;
        if (granted) {
            startDevicePolling();
        } else {
            onPairFallback();
        }
    }

    private void startDevicePolling() {
        if (isPollingStarted) return;
        isPollingStarted = true;
        // Stops the search first. The posted runnable reads deviceId and wifiPassword when it
        // runs, not when it is posted, and onDestroy removes it if it is still pending.
        viewModel.stopSearch();
        //停止搜索后延时2秒再开始配网
        int delayMillis = 2000;
        handler.postDelayed(() -> viewModel.startManualConfig(context, viewModel.deviceId, viewModel.wifiPassword), delayMillis);
    }

    /**
     * A permission denial is shown as the same no-nearby-device result that a search timeout
     * produces.
     */
    private void onPairFallback() {
        resetPairing();
        showResultPage();
        showNoNearbyDevice();
    }

    private void openResetActivity() {
        Intent intent = new Intent(this, HandResetActivity.class);
        // A null guidance id is sent as an empty string. The product key is already non-null.
        intent.putExtra("GUIDANCE_ID_KEY", viewModel.extraInfo == null ? "" : viewModel.extraInfo);
        intent.putExtra("PRODUCT_KEY_KEY", productKey);
        intent.putExtra("NET_WAY_KEY", viewModel.configMode);
        startActivity(intent);
    }

    /**
     * Does nothing without a feedback config. A positive panel id opens a device panel with the id
     * serialized by Gson, for example 12 becomes "12". Otherwise it navigates to the feedback
     * route.
     */
    private void openFeedback() {
        QuecUserCenterSubModel feedback = QuecOemAppConfig.userCenter.getFeedback();
        if (feedback == null) {
            return;
        }
        if (feedback.getPanelId() > 0) {
            QuecDevicePanelInfo component = new QuecDevicePanelInfo();
            component.setPanelId(GsonUtils.INSTANCE.toJsonString(feedback.getPanelId()));
            DeviceSession.getInstance().openPanel(this, component);
        } else {
            RouteManager.getInstance().navigate(this, "personal_center_feed_back", new Bundle());
        }
    }

    private void showUploadLogTip() {
        // Skipped while the activity is finishing or destroyed, when showing a popup window would
        // fail.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The popup is built once and reused, so its listeners are registered one time only.
        if (uploadLogTipPopup == null) {
            uploadLogTipPopup = new UploadLogTipPopup(this);
            uploadLogTipPopup.setOnDenyClickListener(() -> Logger.info("HandBindActivity", "upload log tip deny"));
            // Allow turns on auto upload. Only on success does it post to the main thread to
            // refresh the tip and upload the current log silently. Deny only logs.
            uploadLogTipPopup.setOnAllowClickListener(() -> UploadLogSettingManager.openAutoUpload((success, enabled) -> {
                Logger.info("HandBindActivity", "openAutoUpload success:" + success + ", enabled:" + enabled);
                if (success) {
                    handler.post(() -> {
                        updateUploadLogTip(enabled);
                        uploadDeviceLog(Boolean.FALSE);
                    });
                }
            }));
        }
        // Not shown again if it is already on screen, so repeated failures do not stack prompts.
        if (!uploadLogTipPopup.isShowing()) {
            uploadLogTipPopup.showPopupWindow();
        }
    }

    /**
     * Same replacement pattern as the bindable-device dialog. Both callbacks share
     * ignoreWifiCallback, so whichever fires first after a cancel is dropped.
     */
    private void showWifiPicker(PairingDevice device) {
        final boolean quickBinding = device.isQuickBinding();
        ignoreWifiCallback = false;
        DialogController dialogWifi = new AppWifiInfoHelper(this, (ssid, wifiPwd, region) -> {
            if (ignoreWifiCallback) {
                ignoreWifiCallback = false;
                return;
            }
            viewModel.setProductInfo(ssid, wifiPwd);
        });
        // The confirm callback sends empty credentials and closes a quick-binding screen. It
        // returns Unit.INSTANCE because it is a Kotlin function type.
        dialogWifi.setConfirmCallback(() -> {
            if (ignoreWifiCallback) {
                ignoreWifiCallback = false;
                return Unit.INSTANCE;
            }
            viewModel.setProductInfo("", "");
            if (quickBinding) {
                finish();
            }
            return Unit.INSTANCE;
        });
        if (wifiHelper != null) {
            ignoreWifiCallback = true;
            wifiHelper.onCancel();
        }
        dialogWifi.setSkipVisible(quickBinding);
        dialogWifi.start(false);
        wifiHelper = dialogWifi;
    }

    private void confirmExit() {
        // While layoutFail is visible a confirmation dialog is required. On the result page exit
        // is immediate.
        if (binding.layoutFail.getVisibility() == View.VISIBLE) {
            ConfigDialogUtils.INSTANCE.createExitDialog(this, true, this::finish).show();
        } else {
            finish();
        }
    }

    private void showResultPage() {
        binding.layoutFail.setVisibility(View.GONE);
        binding.layoutBinding.setVisibility(View.VISIBLE);
        // The back icon replaces the exit icon, matching confirmExit finishing without a dialog
        // here.
        binding.titleView.setLeftIcon(R.drawable.quec_back).apply();
    }

    private void showPairError(@NonNull DevicePairingState event) {
        String message;
        PairingError pairingError = event.getErrorCode();
        // With no error object, message is empty and both codes are null, so showFailReason uses
        // its generic branch.
        if (pairingError == null || pairingError.getMessage() == null) {
            message = "";
        } else {
            message = pairingError.getMessage();
        }
        Integer errorCode = pairingError == null ? null : pairingError.getCode();
        Integer subErrorCode = pairingError == null ? null : pairingError.getSubCode();
        showFailReason(errorCode, subErrorCode, resolvePairMode(event), message);
    }

    private void showNoNearbyDevice() {
        // Code -1 in the MANUAL scene. If the built info keeps code -1, showFailReason shows the
        // app tip as the title and hides the reason.
        showFailReason(-1, null, DeviceFailGuide.FailScene.MANUAL, getString(R.string.quec_pairing_near_empty));
    }

    private void showFailReason(@Nullable Integer errorCode,
                                @Nullable Integer subErrorCode,
                                @NonNull DeviceFailGuide.FailScene mode,
                                @Nullable String platformMessage) {
        // The null-code branch returns before updateFailGuide, so the reset guide keeps its
        // previous visibility.
        if (errorCode == null) {
            binding.tvFailTitle.setText(getString(R.string.quec_pairing_device_fail));
            showErrorMessage(platformMessage);
            showFailHints(null);
            return;
        }
        DeviceFailGuide.DeviceFailInfo info = DeviceFailGuide.buildFailInfo(this, errorCode, mode);
        String appTip = info.getAppFailTip();
        // In this branch platformMessage is not shown. The text comes from the built info instead.
        if (mode == DeviceFailGuide.FailScene.MANUAL && info.getCode() == -1) {
            binding.tvFailTitle.setText(appTip);
            showErrorMessage("");
        } else {
            binding.tvFailTitle.setText(getString(R.string.quec_pairing_device_fail));
            // A sub-code is shown as four uppercase hex digits: 26 becomes 001A and 4096 becomes
            // 1000. A sub-code of -1 counts as absent.
            String reason = subErrorCode == null || subErrorCode == -1
                    ? getString(R.string.quec_smart_config_fail_reason_with_code, appTip, info.getCode())
                    : getString(R.string.quec_smart_config_fail_reason_with_sub_code, appTip, info.getCode(),
                    String.format("%04X", subErrorCode));
            showErrorMessage(reason);
        }
        showFailHints(info.getGuideStrategies());
        updateFailGuide(errorCode);

    }

    /**
     * A code in knownFailCodes shows the manual reset guide. Any other code hides it. The go-reset
     * link is hidden in both cases.
     */
    private void updateFailGuide(int errorCode) {
        if (DeviceFailGuide.knownFailCodes.contains(errorCode)) {
            binding.tvResetGuide.setText(getString(R.string.quec_smart_config_fail_guide_reset_manual));
            binding.tvResetGuide.setVisibility(View.VISIBLE);
        } else {
            binding.tvResetGuide.setVisibility(View.GONE);
        }
        binding.tvGoResetDevice.setVisibility(View.GONE);
    }

    private void showErrorMessage(@Nullable String message) {
        String text = message == null ? "" : message;
        binding.tvFailReason.setText(text);
        // A whitespace-only message is stored but its view is hidden.
        binding.tvFailReason.setVisibility(TextUtils.isEmpty(text.trim()) ? View.GONE : View.VISIBLE);
    }

    /**
     * Drops null and blank entries but keeps the kept items untrimmed. A null list ends up empty
     * and hides the list view.
     */
    private void showFailHints(@Nullable List<String> list) {
        List<String> strategies = new ArrayList<>();
        if (list != null) {
            for (String item : list) {
                if (item != null && !TextUtils.isEmpty(item.trim())) {
                    strategies.add(item);
                }
            }
        }
        failGuideAdapter.setList(strategies);
        binding.rvGuideStrategies.setVisibility(strategies.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * A missing device or BLE device gives MANUAL. Active Bluetooth, or a bitmask exactly equal to
     * 4, gives PURE_BLE. The test is equality, so 5 gives MANUAL unless Bluetooth is active.
     */
    private DeviceFailGuide.FailScene resolvePairMode(@NonNull DevicePairingState event) {
        PairingDevice device = event.getPairDeviceBean();
        if (device == null || device.getBleDevice() == null) {
            return DeviceFailGuide.FailScene.MANUAL;
        }
        int type = device.getBleDevice().getCapabilitiesBitmask();
        if (device.isActiveBluetooth() || type == 4) {
            return DeviceFailGuide.FailScene.PURE_BLE;
        }
        return DeviceFailGuide.FailScene.MANUAL;
    }

    /**
     * Clears the polling guard and stops the search. It is used on failure, on permission denial
     * and on destroy.
     */
    private void resetPairing() {
        isPollingStarted = false;
        viewModel.stopSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cleanup also dismisses the upload popup and permission dialogs and cancels Wi-Fi
        // recording. Removing the handler's posts drops a pending configuration start.
        super.onDestroy();
        resetPairing();
        WifiRecordUtils.INSTANCE.cancel();
        if (uploadLogTipPopup != null) {
            uploadLogTipPopup.dismiss();
            uploadLogTipPopup = null;
        }
        PermissionManagerProvider.INSTANCE.dismissDialogs();
        handler.removeCallbacksAndMessages(null);
        // Each reference is cleared after release, so a second pass skips it.
        if (bluetoothReceiver != null) {
            unregisterReceiver(bluetoothReceiver);
            bluetoothReceiver = null;
        }
        if (pairDialog != null) {
            pairDialog.unregister();
            pairDialog = null;
        }
    }
}
