/*
 * Hosts the main tabbed screen for logged-in and guest users, taking MainTabUtil's shared instance
 * as panelManager after resetting it. onCreate adds back-press handling and an IoT channel
 * listener. initData builds the tabs and, when logged in, also sets up the websocket, the device
 * list, the network receiver, maps and push. Device events from EventBus are stored in
 * pendingEvent and, in energy apps, trigger a device list load. Each list the view model emits
 * goes to handleDeviceListUpdate, which uses pendingEvent to pick between updating the current
 * device, syncing the list, or choosing a panel through checkPanel. Permission results are held
 * until onResume, and a token-invalid event sends the user to login.
 */
package com.galrenex.business.quecMain.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.fragment.app.Fragment;

import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.galrenex.app.device.bean.RefreshUnbindDeviceEvent;
import com.galrenex.app.quecnetwork.bean.FamilyEvent;
import com.galrenex.app.quecnetwork.bean.TokenInvalid;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.basic.common.utils.ThreadUtils;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.device.list.api.RefreshDeviceListEvent;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.business.device.list.api.DeviceListManager;
import com.galrenex.business.device.panel.api.events.QuecDeviceListRefreshEvent;
import com.galrenex.business.device.panel.api.events.QuecPanelDeviceInfoEvent;
import com.galrenex.business.personal.center.api.FamilyModeChangeEvent;
import com.galrenex.business.quecMain.R;
import com.galrenex.business.quecMain.broadcast.NetConnectReceiver;
import com.galrenex.business.quecMain.databinding.QuecMainActivityMainBinding;
import com.galrenex.business.quecMain.viewModel.MainViewModel;
import com.galrenex.business.smart.config.api.AddDeviceEvent;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.oem.config.utils.QuecOemConfigUtil;
import com.galrenex.sdk.iot.channel.kit.QuecIotChannelManager;
import com.galrenex.sdk.iot.channel.kit.chanel.ChannelEventListener;
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;
import com.galrenex.sdk.mvvm.WindowInsetsHelper;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import app.main.tab.MainTabUtil;

import logger.Logger2;
import app.logger.LogManager;

import app.smarthome.family.QuecFamilyService;

import app.iot.device.DeviceListEvent;
import app.websocket.WebSocketClient;
import app.common.AppConfigHelper;
import app.channel.stub.ChannelStub;
import family.weather.FamilyWeatherService;
import notifier.MemberEventNotifier;
import KeyValueStore.PreferenceHelper;
import bus.BusEvent;
import dialog.ConfirmDialog;
import session.DeviceSession;
import state.LoadingState;
import aliyun.AliyunRouter;
import privacy.PrivacyManagerProvider;
import push.PushRegistry;
import FenvoZa.LoginNavigator;
import mapconfig.MapConfig2;
import panel.DevicePanelSubscriber;
import alexa.AlexaAccountLinker;
import registry.ServiceRegistry;
import ble.BleUuids;
import guestmode.GuestModeGate;
import message.LoadingHelper;

public class MainActivity extends QuecBaseVMActivity<QuecMainActivityMainBinding, MainViewModel> implements PermissionAwareActivity {
    private final String TAG = "MainActivity";
    /**
     * Time in milliseconds of the last back press that showed the quit toast. Starting at 0 means
     * the first press always takes the toast branch in exitApp.
     */
    private long lastBackPressTime = 0;
    private NetConnectReceiver netReceiver;

    private ConfirmDialog loadErrorDialog;
    /**
     * Last device event received from EventBus. handleDeviceListUpdate reads it once and then sets
     * it back to null.
     */
    private BusEvent pendingEvent;

    /**
     * Assigned in onCreate before super.onCreate runs, always to the MainTabUtil instance that was
     * just reset.
     */
    private MainTabUtil panelManager;

    /**
     * Built in onRequestPermissionsResult and run once, then cleared, in onResume while logged in.
     */
    private Callback pendingPermissionCallback = null;
    /**
     * Set by requestPermissions and cleared only when the listener reports true for a result.
     */
    private PermissionListener permissionListener = null;


    /**
     * Null keys make checkPanel skip its target search, so the first device in the list is chosen.
     */
    private void checkPanelWithoutTarget(List<DeviceModel> deviceModels) {
        checkPanel(deviceModels, null, null);
    }

    /**
     * 同步设备列表
     */
    private void syncDeviceList(List<DeviceModel> list) {
        // Hands the list to DeviceListManager wrapped in a DeviceListEvent, with this activity as
        // the caller.
        DeviceListManager.getInstance().addCallback(this, new DeviceListEvent(list));
    }

    private void registerNetReceiver() {
        // The receiver is created once and reused on later calls. onDestroy unregisters it only
        // when this field is non-null.
        if (netReceiver == null) {
            netReceiver = new NetConnectReceiver();
        }
        IntentFilter intent = new IntentFilter();
        intent.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(netReceiver, intent);
    }

    /**
     * 检查家庭相关配置
     */
    private void checkHomeMode() {
        // Reads the family mode config and does nothing on a failed result. When family mode is on
        // and no family is stored, it loads the family list and saves the first entry as current.
        // When family mode is off, it refreshes the weather (only if the OEM config supports it)
        // and the member events.
        Logger2.d(TAG, "checkHomeMode");

        QuecFamilyService.INSTANCE.getFamilyModeConfig((familyModeConfigModelQuecResult) -> {
            Logger2.d(TAG, "checkHomeMode ret: " + familyModeConfigModelQuecResult);
            if (familyModeConfigModelQuecResult.isSuccess()) {
                if (familyModeConfigModelQuecResult.getData().getEnabledFamilyMode()) {
                    // A missing "familyId" key reads as the empty default, so it counts the same
                    // as no current family.
                    if (TextUtils.isEmpty(PreferenceHelper.getInstance().get("familyId", ""))) {
                        Logger2.e("set current family");

                        QuecFamilyService.INSTANCE.getFamilyList("1", 1, 3, familyListModelQuecResult -> {
                            if (familyListModelQuecResult.isSuccess()) {
                                if (!familyListModelQuecResult.getData().getList().isEmpty()) {
                                    // Only the first family is saved. An empty list leaves no
                                    // current family.
                                    QuecFamilyService.INSTANCE.saveCurrentFamilyInfo(familyListModelQuecResult.getData().getList().get(0));
                                }
                            }
                        });
                    }
                } else {
                    if (QuecOemAppConfig.business.isSupportWeather()) {
                        FamilyWeatherService.getInstance().refreshAll();
                    }
                    MemberEventNotifier.getInstance().refreshAll();
                }
            }
        });
    }

    @NonNull
    @Override
    public QuecMainActivityMainBinding createBinding() {
        return QuecMainActivityMainBinding.inflate(getLayoutInflater());
    }

    public void navigateToPanel() {
        viewModel.loadDeviceList();
    }

    public void exitApp() {
        // Exit needs two presses within 2000 ms. For example, a press at t=10000 shows the toast
        // and stores 10000; a press at 11500 (difference 1500) exits; a press at 12500 instead
        // (difference 2500) shows the toast again and stores 12500.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils2.showShort(context, getString(R.string.quec_quit_app));
            lastBackPressTime = System.currentTimeMillis();
        } else {
            // Closes the log manager, then finishes every listed activity that is not already
            // finishing, then resets the shared tab state.
            LogManager.INSTANCE.close();
            List<Activity> activityList = QuecBaseApp.getActivityList();
            if (activityList != null) {
                for (Activity activity : activityList) {
                    if (activity != null && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
            if (panelManager != null) {
                panelManager.reset();
            }
        }
    }

    @Override
    public void initView() {
        // Reads the launch extras. An Alexa request is copied alone into a new bundle for the
        // account linker, and a "key" extra equal to "TURE" opens the load-error dialog with the
        // "msg_key" text.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String key = extras.getString("key", "");
            String msgKey = extras.getString("msg_key", "");
            if (extras.containsKey("AlexaToAppString")) {
                String request = extras.getString("AlexaToAppString");
                Bundle bundle = new Bundle();
                bundle.putString("AlexaToAppString", request);

                AlexaAccountLinker.getInstance().startLinking(this, bundle);
            }
            if ("TURE".equals(key)) {
                showLoadPanelError(msgKey);
            }
        }
        // Only logged-in users load a user id, but outside the China area refresh runs whether or
        // not the user is logged in.
        Boolean isLogin = PreferenceHelper.getInstance().get("isLogin", false);
        if (isLogin) {
            viewModel.loadUserId();
        }
        if (!AppConfigHelper.INSTANCE.isChinaArea()) {
            viewModel.refresh();
        }
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void onInsetsChanged(@NonNull Insets insets) {
        super.onInsetsChanged(insets);
        // Only the bottom inset is applied, and only to the content frame.
        WindowInsetsHelper.INSTANCE.applyBottomInset(binding.flContent, insets);
    }

    @Subscribe
    public void deleteCache(ChannelStub channelStub) {
        // The ChannelStub content is not read; the event only tells the tab helper that its cache
        // was deleted.
        Logger2.d(TAG, "delete cache");
        if (panelManager != null) {
            panelManager.onCacheDeleted();
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Boolean isLogin = PreferenceHelper.getInstance().get("isLogin", false);
        if (isLogin) {
            // The websocket is disconnected now and reconnected 800 ms later on the main thread,
            // which restarts it each time this screen sets up.
            ServiceRegistry.getService(WebSocketClient.class).disconnect();
            ThreadUtils.postMainDelayed(800, () -> {
                ServiceRegistry.getService(WebSocketClient.class).connect();
            });
            // Tabs must be initialised before initPanel, which reads the current device and builds
            // fragments through panelManager.
            panelManager.init(this, R.id.frame, binding.tabList, binding.flContent);

            initPanel();
            initDeviceListener();
            registerNetReceiver();
            initMap();
            initPush();
            if (QuecOemConfigUtil.INSTANCE.isEnergyApp()) {
                checkHomeMode();
            }

            // The BLE user id falls back to "u" when no uid is stored. The app version is copied
            // only when the OEM basic config exists and its version is non-empty.
            BleUuids.loggedIn = true;
            BleUuids.userId = PreferenceHelper.getInstance().get("uid", "u");
            if (QuecOemAppConfig.basic != null && !QuecOemAppConfig.basic.getAppVersion().isEmpty()) {
                BleUuids.appVersion = QuecOemAppConfig.basic.getAppVersion();
            }

        } else {
            // Guest mode only builds the tabs and fragments; there is no device, push, map or
            // network setup.
            if (GuestModeGate.isGuestMode(this)) {
                panelManager.init(this, R.id.frame, binding.tabList, binding.flContent);
                panelManager.initFragments();
            }
        }
    }

    /**
     * Sticky subscription, so an event posted before this activity registered is still delivered.
     * Events are ignored once the activity is destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void handleFamilyEvent(FamilyEvent familyEvent) {
        if (isDestroyed()) {
            return;
        }
        checkHomeMode();
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void handleOpenFamily(FamilyModeChangeEvent event) {
        if (isDestroyed()) {
            return;
        }
        // Home mode is rechecked for every event, but the view switches to tab 0 only when the
        // event says family mode is enabled.
        checkHomeMode();
        if (event == null || !event.isFamilyModeEnabled()) {
            return;
        }
        panelManager.navigateTo(0);
    }

    private boolean isEnergyApp() {
        return QuecOemConfigUtil.INSTANCE.isEnergyApp();
    }

    /**
     * 初始化推送信息
     */
    private void initPush() {
        // In the China area, the privacy manager provider is initialised only when Aliyun push is
        // not enabled. Other areas register with PushRegistry using the application.
        Application application = QuecBaseApp.getApplication();
        if (AppConfigHelper.INSTANCE.isChinaArea()) {
            boolean support = AliyunRouter.getInstance().isAliyunEnabled();
            Logger2.i(TAG, "initPush::alyun=" + support);
            if (!support) {
                PrivacyManagerProvider.getInstance().init(this, application);
            }
        } else {
            Logger2.i(TAG, "initPush::google");
            PushRegistry.getInstance().register(application);
        }
    }

    private void initPanel() {
        // In energy apps a saved current device is synced as a one-item list and the fragments are
        // built at once. Without a saved device, the list is loaded and the fragments are built
        // later in checkPanel, reached through observeData and handleDeviceListUpdate. Other apps
        // build the fragments directly.
        if (QuecOemConfigUtil.INSTANCE.isEnergyApp()) {
            DeviceModel model = panelManager.getCurrentDevice();
            if (model != null) {
                List<DeviceModel> dataList = new ArrayList<>();
                dataList.add(model);
                syncDeviceList(dataList);
                panelManager.initFragments();
            } else {
                navigateToPanel();
            }
        } else {
            panelManager.initFragments();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void processTokenInvalid(TokenInvalid loginInvalid) {
        MainActivity.this.handleTokenExpired();
    }

    private synchronized void handleTokenExpired() {
        Logger2.e("收到token过期");
        QuecBaseApp.getInstance();
        // Uses the last activity in the app list as the one on top. Nothing happens if the list is
        // empty or no login class is available.
        List<Activity> activityList = QuecBaseApp.getActivityList();
        if (activityList == null || activityList.isEmpty()) {
            return;
        }
        Activity activity = activityList.get(activityList.size() - 1);
        Class<?> loginClass = LoginNavigator.getInstance().getLoginActivityClass();
        if (loginClass == null) {
            return;
        }
        // Compares simple class names ignoring case, so a top activity already on the login screen
        // is left alone.
        if (activity.getClass().getSimpleName().equalsIgnoreCase(loginClass.getSimpleName())) {
            Logger2.e("收到token过期，但是已经在登录页面，不做处理");
            return;
        }
        // The area "china" opens login as a new task; other areas open it with an empty bundle.
        // Either way this activity then finishes.
        if ("china".equals(QuecOemAppConfig.INSTANCE.getBasic().getArea())) {
            LoginNavigator.getInstance().jumpLoginNewTask(activity);
        } else {
            LoginNavigator.getInstance().jumpLogin(activity, new Bundle());
        }
        finish();
        Logger2.e("收到token过期，不在登录页面，跳转登录页面");
    }

    private void initDeviceListener() {
        DeviceListManager.getInstance().prepareDevices(this);
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // Runs only when maps are supported. In the China area, provider code 3 is used when a
        // Gaode key is set, otherwise 1 when a Baidu key is set, otherwise no provider is set; for
        // example, an empty Gaode key with a Baidu key gives 1. Outside China the code is always
        // 2.
        boolean mapSupport = QuecOemAppConfig.business.isSupportMap();
        Logger2.i(TAG, "initMap::" + mapSupport);
        if (mapSupport) {
            Application application = QuecBaseApp.getApplication();
            if (AppConfigHelper.INSTANCE.isChinaArea()) {
                if (!TextUtils.isEmpty(QuecOemAppConfig.thirdPlatform.getGaodeMapKey())) {
                    MapConfig2.getInstance(application).setProvider(3);
                } else if (!TextUtils.isEmpty(QuecOemAppConfig.thirdPlatform.getBaiduMapKey())) {
                    MapConfig2.getInstance(application).setProvider(1);
                }
            } else {
                MapConfig2.getInstance(application).setProvider(2);
            }
        }
    }

    private void subscribeDevicePanel() {
        DevicePanelSubscriber.getInstance().subscribe(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handlerAddDeviceEvent(AddDeviceEvent event) {
        Logger2.w(TAG, "== 发送来添加设备成功事件 ===");
        // The event is stored even in apps that are not energy apps. There it waits for the next
        // list emission, where handleDeviceListUpdate uses its product and device keys to select
        // the added device.
        pendingEvent = event;
        if (event != null && isEnergyApp()) {
            navigateToPanel();
            panelManager.navigateTo(0);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshDeviceListEvent(RefreshDeviceListEvent event) {
        Logger2.w(TAG, "== 发送来刷新设备列表事件 ===");
        // Same flow as an added device but without switching to tab 0.
        pendingEvent = event;
        if (event != null && isEnergyApp()) {
            navigateToPanel();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // All of this runs only for logged-in users, including the deferred permission callback.
        Boolean isLogin = PreferenceHelper.getInstance().get("isLogin", false);
        if (isLogin) {
            subscribeDevicePanel();

            if (pendingPermissionCallback != null) {
                pendingPermissionCallback.invoke();
                pendingPermissionCallback = null;
            }

            // Applies the tab requested by the current intent. setIntent(null) afterwards makes
            // later resumes pass null, so the same tab request is not applied again.
            handleSpecifiedTab(getIntent());
            if (panelManager.isMessageTabShown()) {
                LoadingHelper.getInstance().show(QuecBaseApp.getInstance());
            }
            setIntent(null);
        }
    }

    private void handleSpecifiedTab(Intent intent) {
        if (isDestroyed()) {
            return;
        }
        if (intent == null) {
            return;
        }
        // When the extra is absent, -1 is passed to navigateTo unchanged.
        int tabIndex = intent.getIntExtra("quec_main_specified_tab_position", -1);
        panelManager.navigateTo(tabIndex);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent is not stored with setIntent. It is passed directly to the Alexa linker,
        // the privacy provider, tab selection and the Aliyun router, while onResume keeps using
        // whatever getIntent holds.
        super.onNewIntent(intent);
        Logger2.i(TAG, "onNewIntent");
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                if (extras.containsKey("AlexaToAppString")) {
                    String request = extras.getString("AlexaToAppString");
                    Bundle bundle = new Bundle();
                    bundle.putString("AlexaToAppString", request);
                    AlexaAccountLinker.getInstance().startLinking(this, bundle);
                }
            }

            PrivacyManagerProvider.getInstance().handleIntent(this, intent);

            handleSpecifiedTab(intent);

            AliyunRouter.getInstance().route(this, intent.getExtras());
        }
    }

    private void handleDeviceListUpdate(List<DeviceModel> deviceList) {
        // With no pending event, the panel is re-chosen from the first device. After any pending
        // event, including types not handled below, the field is cleared.
        if (pendingEvent != null) {

            if (pendingEvent instanceof RefreshDeviceListEvent) {
                // For a refresh, the entry matching the current device's product and device keys
                // is compared as Gson JSON. If the JSON differs, the entry is saved and its JSON
                // is posted as device info. If no entry matches, or the match is unchanged, the
                // whole list is synced and a list refresh is posted. Nothing happens for an empty
                // list or when there is no current device.
                QuecDeviceModel model = panelManager.getCurrentDevice();
                boolean isSame = false;
                if (deviceList != null && !deviceList.isEmpty() && model != null) {
                    for (DeviceModel item : deviceList) {
                        if (TextUtils.equals(item.getProductKey(), model.getProductKey()) && TextUtils.equals(item.getDeviceKey(), model.getDeviceKey())) {
                            String oldJson = GsonUtils.instance.toJson2(model);
                            String newJson = GsonUtils.instance.toJson2(item);
                            if (!TextUtils.equals(oldJson, newJson)) {
                                panelManager.saveCurrentDevice(item);
                                DeviceSession.getInstance().postEvent(context, new QuecPanelDeviceInfoEvent(newJson));
                                isSame = true;
                            }
                        }
                    }
                    if (!isSame) {
                        syncDeviceList(deviceList);
                        DeviceSession.getInstance().postEvent(this, new QuecDeviceListRefreshEvent());
                    }
                }
            } else if (pendingEvent instanceof RefreshUnbindDeviceEvent) {
                // After an unbind, the panel is re-chosen only while no loading is in progress,
                // but the list refresh is posted either way.
                if (!LoadingState.INSTANCE.isLoading()) {
                    checkPanelWithoutTarget(deviceList);
                }
                DeviceSession.getInstance().postEvent(this, new QuecDeviceListRefreshEvent());
            } else if (pendingEvent instanceof AddDeviceEvent) {
                checkPanel(deviceList, ((AddDeviceEvent) pendingEvent).productKey, ((AddDeviceEvent) pendingEvent).deviceKey);
                DeviceSession.getInstance().postEvent(this, new QuecDeviceListRefreshEvent());
            }
            this.pendingEvent = null;
        } else {
            checkPanelWithoutTarget(deviceList);
        }
    }

    /**
     * 根据设备列表选择要展示的面板，优先选中目标设备
     */
    private void checkPanel(List<DeviceModel> deviceList, String targetPk, String targetDk) {
        // For a non-empty list, the list is stored and synced and the first device is the default.
        // If both keys are non-null, the first entry matching both replaces the default. Then, in
        // order: the current product key hands off to onDeviceChanged; an attached React panel
        // switches device through DeviceSession; otherwise, with no fragments yet, the device is
        // saved and fragments are built.
        Logger2.i(TAG, "checkPanel::");
        if (deviceList != null && !deviceList.isEmpty()) {
            panelManager.setDeviceModels(deviceList);
            syncDeviceList(deviceList);
            Logger2.i(TAG, "checkPanel::size = " + deviceList.size() + " ,targetPk: " + targetPk + " ,targetDk: " + targetDk);
            DeviceModel model = deviceList.get(0);
            if (targetPk != null && targetDk != null) {
                for (DeviceModel item : deviceList) {
                    if (targetPk.equals(item.getProductKey()) && targetDk.equals(item.getDeviceKey())) {
                        Logger2.d(TAG, "switch to target device");
                        model = item;
                        break;
                    }
                }
            }
            // A null model is possible only when the first list entry is null and no target
            // matched. Fragments are then built if needed and no device is selected.
            if (model == null) {
                if (!panelManager.hasFragments()) {
                    panelManager.initFragments();
                }
                return;
            }
            if (isEnergyApp() && !panelManager.hasFragments()) {
                panelManager.navigateTo(0);
            }
            if (panelManager.hasCurrentProductKey()) {
                panelManager.onDeviceChanged(model);
                return;
            }
            if (panelManager.isReactPanelAttached()) {
                String json = GsonUtils.instance.toJson2(model);
                DeviceSession.getInstance().switchDevice(context, json);
                return;
            }
            if (!panelManager.hasFragments()) {
                panelManager.saveCurrentDevice(model);
                panelManager.initFragments();
            }
        } else {
            // For a null or empty list, fragments are built if none exist yet. Otherwise an
            // attached React panel reloads its current tab.
            if (!panelManager.hasFragments()) {
                panelManager.initFragments();
                return;
            }
            if (panelManager.isReactPanelAttached()) {
                panelManager.reloadCurrentTab();
            }
        }
    }

    @NonNull
    @Override
    protected Class<MainViewModel> getViewModelClass() {
        return MainViewModel.class;
    }

    @Override
    public void observeData() {
        // Every device list the view model emits is routed through handleDeviceListUpdate.
        viewModel.deviceList.observe(this, this::handleDeviceListUpdate);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handlerDeleteDeviceEvent(RefreshUnbindDeviceEvent event) {
        Logger2.i(TAG, "== 发送来删除设备成功事件 === handlerDeleteDeviceEvent");
        // When the activity is destroyed, the event is dropped without being stored.
        if (isDestroyed()) {
            Logger2.w(TAG, "handlerDeleteDeviceEvent fail, isDestroyed");
            return;
        }
        pendingEvent = event;
        // The event is stored before these checks. Only energy apps with a non-empty channel id
        // continue.
        if (event == null || TextUtils.isEmpty(event.getChannelId()) || !isEnergyApp()) {
            return;
        }
        String channelId = event.getChannelId();
        QuecDeviceModel model = panelManager.getCurrentDevice();
        // The channel id is built as pk + "_" + dk, so a current device with product key "P1" and
        // device key "D1" matches "P1_D1". It is a substring check, so a matching current device
        // reloads the list and shows tab 0, and any other device only posts a list refresh.
        if (model != null && channelId.contains(model.getProductKey()) && channelId.contains(model.getDeviceKey())) {
            navigateToPanel();
            panelManager.navigateTo(0);
        } else {
            DeviceSession.getInstance().postEvent(this, new QuecDeviceListRefreshEvent());
        }
    }

    private void registerBackPressCallback() {
        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();

        // The callback is enabled and tied to this activity's lifecycle, so every back press goes
        // to exitApp.
        dispatcher.addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                MainActivity.this.exitApp();
            }
        });
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Resetting before taking the instance clears tab state left by any earlier MainActivity.
        // Passing null to super.onCreate keeps the framework from restoring saved fragments, so
        // the tabs are always rebuilt.
        MainTabUtil.getInstance().reset();
        panelManager = MainTabUtil.getInstance();
        setFitsSystemWindows(false);
        super.onCreate(null);
        registerBackPressCallback();
        QuecIotChannelManager.getInstance().addChannelListener(iotChannelListener);
    }

    @Override
    protected void onDestroy() {
        // The receiver is registered only on the logged-in path, hence the null check. The channel
        // listener added in onCreate is removed here.
        if (panelManager != null) {
            panelManager.reset();
        }
        if (netReceiver != null) {
            unregisterReceiver(netReceiver);
            netReceiver = null;
        }
        DeviceListManager.getInstance().removeCallback();
        DeviceListManager.getInstance().release();
        QuecIotChannelManager.getInstance().removeChannelListener(iotChannelListener);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to every non-null fragment that is resumed, so several fragments can
        // receive the same result.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null || fragments.isEmpty()) {
            return;
        }

        for (Fragment fragment : fragments) {
            if (fragment == null || !fragment.isResumed()) {
                continue;
            }

            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void showLoadPanelError(String msg) {
        // Returns at once once a dialog has been created, so at most one is built per activity
        // instance.
        if (loadErrorDialog != null) {
            return;
        }
        String dialogMsg;
        // The message is the retry text, plus a newline and msg when msg is non-empty. Confirming
        // cancels the dialog and, in energy apps, reloads the current panel.
        if (TextUtils.isEmpty(msg)) {
            dialogMsg = context.getString(R.string.quec_load_panel_error_retry);
        } else {
            dialogMsg = context.getString(R.string.quec_load_panel_error_retry) + "\n" + msg;
        }
        loadErrorDialog = new ConfirmDialog(context, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog);
        loadErrorDialog.setMessage(dialogMsg);
        loadErrorDialog.setPositiveButton(context.getString(R.string.quec_sure), new ConfirmDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                loadErrorDialog.cancel();
                if (QuecOemConfigUtil.INSTANCE.isEnergyApp()) {
                    panelManager.reloadCurrentPanel();
                }
            }
        });
        loadErrorDialog.show();
        loadErrorDialog.titleVisibility(View.GONE);
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        // The result is wrapped and run later in onResume, and only the latest result is kept. The
        // listener is checked when the callback runs, and it stays registered until it returns
        // true.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        pendingPermissionCallback = new Callback() {
            @Override
            public void invoke(Object... args) {
                if (permissionListener != null &&
                        permissionListener.onRequestPermissionsResult(
                                requestCode,
                                permissions,
                                grantResults)) {
                    permissionListener = null;
                }
            }
        };
    }

    @Override
    @TargetApi(23)
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        // Stores the listener, then uses the platform request, whose answer arrives in
        // onRequestPermissionsResult.
        permissionListener = listener;
        requestPermissions(permissions, requestCode);
    }

    /**
     * Drops messages with no model or no action. Bind and pure-BT-remove actions post an unbind
     * event keyed "pk_dk", and Verified posts a list refresh. Every other message that gets past
     * the null check is then reposted to EventBus unchanged. The status and subscription callbacks
     * do nothing.
     */
    private final ChannelEventListener iotChannelListener = new ChannelEventListener() {

        @Override
        public void onDataReceived(String s, ChannelType channelType, QuecIotDataPointsModel dataPointsModel) {
            Logger2.d(TAG, "onData");

            if (dataPointsModel == null || dataPointsModel.action == null) {
                Logger2.d(TAG, "dataPointsModel is null or dataPointsModel.action is null");
                return;
            }

            switch (dataPointsModel.action) {
                case QuecIotDataPointActionENDUSER_USER_BIND:
                case QuecIotDataPointActionPureBtRemove: {
                    EventBus.getDefault().post(new RefreshUnbindDeviceEvent(dataPointsModel.pk + "_" + dataPointsModel.dk));
                    break;
                }
                case QuecIotDataPointActionVerified: {
                    EventBus.getDefault().post(new RefreshDeviceListEvent());
                    break;
                }
                default: {
                    break;
                }
            }

            EventBus.getDefault().post(dataPointsModel);
        }

        @Override
        public void onChannelStatusChanged(String s, ChannelType channelType, boolean b, String s1) {

        }

        @Override
        public void onChannelSubscribed(String s, ChannelType channelType) {

        }
    };
}
