/*
 * Exposes navigation actions to React Native JavaScript under the module name QuecRNRouterModule.
 * Each @ReactMethod builds an Android Bundle or a QuecDevicePanelInfo from the JS arguments and
 * passes it, with the current Activity, to a router, linker or session singleton. The module keeps
 * no state beyond constant route names and a log tag, and each call reads getCurrentActivity()
 * when it runs. Most promise methods resolve right after starting navigation, not when the target
 * screen finishes, while gotoQrPage resolves only from the scan callback. gotoSharePage,
 * gotoNativePage and popWithNumber return nothing to JavaScript.
 */
package com.galrenex.smart.rnplugin.quecrnroutermodule;

import alexa.AlexaAccountLinker;

import TalvoVel.FamilyManager;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import assistant.link.AssistantSkillLinker;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.business.device.list.api.DeviceListManager;
import com.galrenex.business.device.panel.api.entity.QuecDevicePanelInfo;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.oem.config.common.QuecUserCenterSubModel;

import app.smartconfig.SmartConfigManager;
import session.DeviceSession;
import router.AppRouter;
import logger.Logger2;
import message.LoadingHelper;
import reactnative.json.ReactJsonConverter;
import com.talrotro.cardview.utils.ParamsValueUtils;
import app.route.RouteManager;
import scan.ScanRouter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

@ReactModule(name = QuecRNRouterModule.NAME)
public class QuecRNRouterModule extends ReactContextBaseJavaModule {
    public static final String NAME = "QuecRNRouterModule";

    /**
     * gotoNativePage compares its routeName argument with these route names by exact string
     * equality; both connect-list routes open the same device manager screen.
     */
    private final String QUEC_DEVCIE_CONNECT_LIST = "device/connectList";
    private final String QUEC_FAMILY_DEVCIE_CONNECT_LIST = "family/deviceConnect";
    private final String QUEC_MESSAGE_CENTER = "message/messageCenter";
    /**
     * Log tag for Logger2 calls, equal to the module name.
     */
    private final String TAG = NAME;

    public QuecRNRouterModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void gotoWebViewPage(final String url, final String title, Promise promise) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("webView_title", title);
        RouteManager.getInstance().navigate(getCurrentActivity(), "quec_privacy_policyweb_view_activity", bundle);
        promise.resolve(0);
    }

    @ReactMethod
    public void gotoAlexaPage(Promise promise) {
        Bundle bundle = new Bundle();
        AlexaAccountLinker.getInstance().startLinking(getCurrentActivity(), bundle);
        promise.resolve(0);
    }

    @ReactMethod
    public void gotoGoogleAssistantPage(Promise promise) {
        Bundle bundle = new Bundle();
        AssistantSkillLinker.INSTANCE.reportSkillLinkStatus(getCurrentActivity(), bundle);
        promise.resolve(0);
    }

    @ReactMethod
    public void gotoSharePage(ReadableMap data) {
        Logger2.d(TAG, "gotoSharePage:ReadableMap=");
        if (data != null) {
            Bundle bundle = new Bundle();
            bundle.putString("pk", data.getString("productKey"));
            bundle.putString("dk", data.getString("deviceKey"));
            bundle.putString("deviceName", data.getString("deviceName"));
            RouteManager.getInstance().navigate(getCurrentActivity(), "device_share_activity", bundle);
        }
    }

    @ReactMethod
    public void pushWithInfo(ReadableMap data, Promise promise) {
        Logger2.d(TAG, "pushWithInfo:ReadableMap=");
        if (data != null) {
            ReadableMap readableMap = data.getMap("device");
            if (readableMap != null) {
                HashMap<String, Object> deviceInfoHashMap = readableMap.toHashMap();
                String deviceJson = GsonUtils.INSTANCE.toJson2(deviceInfoHashMap);
                QuecDevicePanelInfo panelInfo = new QuecDevicePanelInfo();
                panelInfo.setDevice(deviceJson);
                // Removing device from this copy keeps it out of the extra props, so for
                // {device:{name:'A'}, theme:'dark'} the panel gets the device JSON plus the extra
                // props {theme:'dark'}.
                Map<String, Object> pamas = data.toHashMap();
                pamas.remove("device");
                panelInfo.setExtraProps(pamas);
                Logger2.d(TAG, "pushWithInfo::panelInfo:=" + panelInfo);
                DeviceSession.getInstance().openPanel(getCurrentActivity(), panelInfo);
                promise.resolve(true);
                return;
            }
        }
        promise.resolve(false);
    }

    @ReactMethod
    public void gotoPanelRouterPushPage(String panelId, String rotueName, Promise promise) {
        QuecDevicePanelInfo panelInfo = new QuecDevicePanelInfo();
        panelInfo.setPanelId(panelId);
        Map<String, Object> pamas = new HashMap<>();
        pamas.put("RoutName", rotueName);
        panelInfo.setExtraProps(pamas);
        DeviceSession.getInstance().openPanel(getCurrentActivity(), panelInfo);
        promise.resolve(0);
    }

    @ReactMethod
    public void gotoAddValuesPushPage(String rotueName, Promise promise) {
        // The call sub-config takes priority over the sms one; only when both are null is the
        // promise rejected with NO_USER_CENTER_CONFIG and no panel opened.
        QuecUserCenterSubModel sms = QuecOemAppConfig.INSTANCE.getUserCenter().getCall();
        if (sms == null) sms = QuecOemAppConfig.INSTANCE.getUserCenter().getSms();
        if (sms == null) {
            promise.reject("NO_USER_CENTER_CONFIG", "No call or sms user center config");
            return;
        }
        QuecDevicePanelInfo panelInfo = new QuecDevicePanelInfo();
        // The panel id goes through GsonUtils.toJson2 rather than being set as is; the route name
        // then goes under RoutName, as in gotoPanelRouterPushPage.
        panelInfo.setPanelId(GsonUtils.INSTANCE.toJson2(sms.getPanelId()));
        Map<String, Object> pamas = new HashMap<>();
        pamas.put("RoutName", rotueName);
        panelInfo.setExtraProps(pamas);
        DeviceSession.getInstance().openPanel(getCurrentActivity(), panelInfo);
        promise.resolve(0);
    }

    @ReactMethod
    public void gotoNativePage(String routeName, ReadableMap params) {
        Activity activity = getCurrentActivity();
        Bundle bundle = new Bundle();
        // Without an Activity no route is attempted, and the Bundle built above is dropped.
        if (activity == null) return;
        // Any exception from the branches below, such as a failed read from params, is logged by
        // the catch and not rethrown.
        try {
            // 反馈
            if (routeName.equals("QuecRouterFeedBack")) {
                // Uses a fresh Bundle instead of the shared one, though both are empty at this
                // point.
                RouteManager.getInstance().navigate(activity, "personal_center_feed_back", new Bundle());
                return;
            }

            // 重新绑定
            if (routeName.equals("QuecRouterRebindDevice")) {
                // The shared bundle is still empty here, so the scan screen gets no extras.
                RouteManager.getInstance().navigate(activity, "quec_scan_code_activity", bundle);
                return;
            }

            // 添加设备, 近场
            if (routeName.equals("QuecRNRouterNearField")) {
                SmartConfigManager.getInstance().jumpDeviceSearch(activity, 0);
                return;
            }

            if (routeName.equals(QUEC_MESSAGE_CENTER)) {
                LoadingHelper.openMessageCenter(activity);
                return;
            }

            // 设备列表
            if (routeName.equals(QUEC_DEVCIE_CONNECT_LIST)) {
                // Each param falls back to a default when absent: empty strings, maxDeviceNum 5
                // and isAssociation true.
                String secondItemCode = ParamsValueUtils.getString(params, "secondItemCode", "");

                int maxDeviceNum = ParamsValueUtils.getInt(params, "maxDeviceNum", 5);
                // deviceList stays empty when the key is missing, the array is null, the
                // conversion returns null or the array has no items; [] gives an empty string,
                // while [{pk:'a'}] gives its JSON text.
                String deviceList = "";
                if (params.hasKey("hasBindDeviceList")) {
                    ReadableArray deviceListArray = params.getArray("hasBindDeviceList");
                    if (deviceListArray != null) {
                        JSONArray jsonArray = ReactJsonConverter.toJsonArray(deviceListArray);
                        if (jsonArray != null && jsonArray.length() > 0) {
                            deviceList = jsonArray.toString();
                        }
                    }
                }

                String multipleSecondItems = ParamsValueUtils.getString(params, "pkList", "");

                boolean isAssociation = ParamsValueUtils.getBoolean(params, "isAssociation", true);

                // The device manager gets key_family_info only in family mode.
                if (FamilyManager.getInstance().isFamilyModeEnabled()) {
                    bundle.putSerializable("key_family_info", FamilyManager.getInstance().getCurrentFamily());
                }

                bundle.putInt("maxDeviceNum", maxDeviceNum);
                bundle.putString("hasBindDeviceList", deviceList);
                bundle.putBoolean("isAssociation", isAssociation);
                bundle.putString("pkList", multipleSecondItems);
                bundle.putString("secondItemCode", secondItemCode);
                bundle.putBoolean("isShowGuideView", false);
                // Reads getCurrentActivity() again instead of using the activity checked above,
                // and passes request code 275.
                DeviceListManager.getInstance().openDeviceManagerForResult(getCurrentActivity(), bundle, 275);
                return;
            }

            // 家庭设备列表
            if (routeName.equals(QUEC_FAMILY_DEVCIE_CONNECT_LIST)) {
                String secondItemCode = ParamsValueUtils.getString(params, "secondItemCode", "");

                int maxDeviceNum = ParamsValueUtils.getInt(params, "maxDeviceNum", 5);

                String deviceList = "";
                if (params.hasKey("hasBindDeviceList")) {
                    ReadableArray deviceListArray = params.getArray("hasBindDeviceList");
                    if (deviceListArray != null) {
                        JSONArray jsonArray = ReactJsonConverter.toJsonArray(deviceListArray);
                        if (jsonArray != null && jsonArray.length() > 0) {
                            deviceList = jsonArray.toString();
                        }
                    }
                }

                String multipleSecondItems = ParamsValueUtils.getString(params, "pkList", "");
                boolean isAssociation = ParamsValueUtils.getBoolean(params, "isAssociation", true);

                if (FamilyManager.getInstance().isFamilyModeEnabled()) {
                    bundle.putSerializable("key_family_info", FamilyManager.getInstance().getCurrentFamily());
                }

                bundle.putInt("maxDeviceNum", maxDeviceNum);
                bundle.putString("hasBindDeviceList", deviceList);
                bundle.putBoolean("isAssociation", isAssociation);
                bundle.putString("pkList", multipleSecondItems);
                bundle.putString("secondItemCode", secondItemCode);
                bundle.putBoolean("isShowGuideView", false);
                DeviceListManager.getInstance().openDeviceManagerForResult(getCurrentActivity(), bundle, 275);
                return;
            }
        } catch (Exception e) {
            // Only the message is logged, so the stack trace is lost and the JS caller gets no
            // error.
            Logger2.e(TAG, "gotoNativePage " + e.getMessage());
        }
    }

    @ReactMethod
    public void popWithNumber(int number) {
        Logger2.d(TAG, "popWithNumber:number=" + number);
        if (number == 1) {
            Activity currentActivity = getCurrentActivity();
            Class<? extends Activity> homeClass = AppRouter.getInstance().getMainClass(QuecBaseApp.getInstance());
            // Because simple names are compared rather than classes, any Activity whose simple
            // name equals the main class's simple name is also kept open.
            if (currentActivity != null && !TextUtils.equals(currentActivity.getClass().getSimpleName(), homeClass.getSimpleName())) {
                currentActivity.finish();
            }
        }
    }

    @ReactMethod
    public void gotoQrPage(ReadableMap param, Promise promise) {
        Activity activity = getCurrentActivity();

        String title = "";
        if (param != null && param.hasKey("title")) {
            title = ParamsValueUtils.getString(param, "title", "");
        }

        String tip = "";
        if (param != null && param.hasKey("tip")) {
            tip = ParamsValueUtils.getString(param, "tip", "");
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("INTENT_EXTRA_KEY_SCAN_IS_FILTER", false);
        // Title and tip go into the Bundle only when non-empty, so an absent key, a null map or an
        // empty string leaves that key out entirely.
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("INTENT_EXTRA_KEY_SCAN_TITLE", title);
        }

        if (!TextUtils.isEmpty(tip)) {
            bundle.putString("INTENT_EXTRA_KEY_SCAN_TIP", tip);
        }
        ScanRouter.getInstance().startScan(activity, bundle, result -> {
            WritableMap map = Arguments.createMap();
            map.putString("data", result);
            promise.resolve(map);
            return false;
        });
    }
}
