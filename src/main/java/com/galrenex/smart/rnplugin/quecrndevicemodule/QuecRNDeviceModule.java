/*
 * Bridges device features to React Native JavaScript. Promise-based methods forward cloud requests
 * (cron jobs, binding, sharing, association, TSL models, property history, OTA) and convert each
 * result into the promise's resolve or reject. Local reads and writes go through deviceClient, the
 * channel for the current device. The current device is held in deviceModel, channelId and
 * deviceClient; updateDeviceModel sets all three, from the stored JSON at construction or from a
 * QuecDeviceModelUpdateEvent. Pushed events from EventBus, DeviceSession and the channel listener
 * meet in onEvent or the listener, and are emitted to JS through RCTDeviceEventEmitter, some only
 * after initialize has released the latch.
 */
package com.galrenex.smart.rnplugin.quecrndevicemodule;

import device.channel.DeviceChannel;
import device.channel.DeviceClient;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.NonNull;

import bus.BusEvent;
import session.DeviceSession;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.smarthome.family.QuecFamilyService;
import app.iot.channel.IotChannelController;
import logger.Logger2;
import KeyValueStore.PreferenceHelper;
import com.galrenex.basic.common.utils.NetworkUtils;
import reactbridge.ReactDeviceCache;
import reactbridge.ReactEventSender;
import reactnative.json.ReactJsonConverter;
import reactutils.DataPointParser;
import com.talrotro.cardview.utils.ParamsValueUtils;
import app.device.react.ReactSpecsConverter;
import app.family.callback2.ResponseCallback;
import app.smartconfig.SmartConfigManager;
import tslcallback.TslCallback;
import tsl.TslLoadCallback;
import upgrade.DeviceUpgradeNavigator;
import app.websocket.WebSocketClient;
import wifi.switcher.WifiSwitchManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrenex.app.device.bean.EvteMexDevice;
import com.galrenex.app.device.bean.BatchDeleteCloudTiming;
import com.galrenex.app.device.bean.CloudTimingList;
import com.galrenex.app.device.bean.DeviceOnlineEvent;
import com.galrenex.app.device.bean.DpsHttpExtraDataBean;
import com.galrenex.app.device.bean.ModelBasic;
import com.galrenex.app.device.bean.QuecEvteMexDeviceModel;
import com.galrenex.app.device.bean.QuecEvteMexExtraModel;
import com.galrenex.app.device.bean.QuecCornJobModel;
import com.galrenex.app.device.bean.QuecDeviceListParamsModel;
import com.galrenex.app.device.bean.QuecProductTSLPropertyModel;
import com.galrenex.app.device.bean.QuecVoiceSupport;
import com.galrenex.app.device.bean.RefreshUnbindDeviceEvent;
import com.galrenex.app.device.bean.TSLEvent;
import com.galrenex.app.device.bean.TSLService;
import com.galrenex.app.device.deviceservice.EvteMexService;
import com.galrenex.app.device.deviceservice.DeviceAssociationService;
import com.galrenex.app.device.deviceservice.DeviceDataService;
import com.galrenex.app.device.deviceservice.DeviceGroupService;
import com.galrenex.app.device.deviceservice.DeviceShareService;
import com.galrenex.app.device.deviceservice.IDevService;
import com.galrenex.app.device.deviceservice.QuecDeviceService;
import com.galrenex.app.device.utils.ServiceLocator;
import registry.ServiceRegistry;
import com.galrenex.app.device.utils.TslJsonParser;
import com.galrenex.app.device.utils.TslModelMerger;
import com.galrenex.app.smart_home_sdk.bean.QuecFamilyDeviceListParamsModel;
import com.galrenex.app.websocket.websocket.SocketEvent;
import com.galrenex.app.websocket.websocket.SuccessEventContent;
import com.galrenex.app.websocket.websocket.WsManager;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.basic.common.entity.QuecError;
import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.entity.QuecSimpleCallBack;
import com.galrenex.basic.common.utils.CacheDataUtils;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.basic.common.utils.ThreadUtils;
import com.galrenex.basic.common.utils.TimeZoneUtils;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.device.list.api.DeviceListManager;
import com.galrenex.business.device.list.api.RefreshDeviceListEvent;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.business.device.panel.api.events.QuecDeviceModelUpdateEvent;
import com.galrenex.business.device.panel.api.events.QuecSelectedDeviceEvent;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.oem.config.utils.QuecOemConfigUtil;
import com.galrenex.sdk.iot.channel.kit.QuecDeviceDataUploadManager;
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType;
import com.galrenex.sdk.iot.channel.kit.constaint.SendMode;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotChannelExtraData;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;
import com.galrenex.sdk.ota.upgrade.entry.QuecOtaInfo;
import com.galrenex.sdk.ota.upgrade.v2.QuecOtaManager;
import com.galrenex.smart.rnplugin.quecrndevicemodule.utils.ResponseUtils;
import com.galrenex.ui.config.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ReactModule(name = "QuecRNDeviceModule")
public class QuecRNDeviceModule extends ReactContextBaseJavaModule {
    private final static String TAG = "QuecRNDeviceModule";
    private final static String NO_NETWORK_MSG = "";
    /**
     * Key under which JS maps carry the product key. It is used by every method that reads a
     * device from a ReadableMap, together with DEVICE_KEY_NAME.
     */
    private final static String PRODUCT_KEY_NAME = "productKey";
    private final static String DEVICE_KEY_NAME = "deviceKey";
    /**
     * Has a count of one and is released once, in initialize. waitInit and onDeviceStatusUpdate
     * wait on it so that nothing is emitted to JS before React has initialized the module. Once
     * the count is zero, every later wait passes at once.
     */
    private final CountDownLatch latch = new CountDownLatch(1);

    /**
     * Passed to every ResponseUtils conversion so that errors are reported through the same view
     * model.
     */
    private final QuecBaseViewModel viewModel = new QuecBaseViewModel();
    /**
     * Holds the device pages loaded by getDeviceListWithPageNumber. A first-page request clears
     * it, and later pages are appended to it. The whole list is saved as the home cache, which is
     * what the offline path of that method reads back.
     */
    private final List<QuecDeviceModel> deviceModelList = new ArrayList<>();
    /**
     * Holds the "productKey_deviceKey" ids added by subscribeDevice. onEvent forwards data-point
     * and online events for these channels as well as for the current channelId.
     */
    private final Set<String> otherChannelIds = new HashSet<>();
    /**
     * Holds the last id for which a RefreshUnbindDeviceEvent was posted, so repeated checks of the
     * same missing device post only once. updateDeviceModel resets it to null when the current
     * device changes.
     */
    private String currentNotExistDevice = null;

    /**
     * Field initializers and the instance initializer block run before this body, so deviceClient,
     * listener and deviceEventCallback already exist here. The isRegistered guard is needed
     * because EventBus throws if the same subscriber registers twice. initData runs last, so the
     * restored device gets the listener.
     */
    public QuecRNDeviceModule(ReactApplicationContext reactContext) {
        super(reactContext);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        DeviceSession.getInstance().register(deviceEventCallback);
        initData();
    }

    @NonNull
    @Override
    public String getName() {
        return "QuecRNDeviceModule";
    }

    /**
     * React calls this after constructing the module. Counting the latch down releases any
     * emission that waitInit or onDeviceStatusUpdate is holding back.
     */
    @Override
    public void initialize() {
        super.initialize();

        Logger2.info(TAG, "init");
        latch.countDown();
    }

    /**
     * Undoes each registration that the constructor and updateDeviceModel made: EventBus, the
     * listener on the current client, and the DeviceSession callback. Without this, those sources
     * keep calling into a module that is no longer in use.
     */
    @Override
    public void invalidate() {
        super.invalidate();

        Logger2.debug("QuecRNDeviceModule  invalidate");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        deviceClient.unregisterListener(listener);
        DeviceSession.getInstance().unregister(deviceEventCallback);
    }

    /**
     * Adapts a promise to the service callback type. ResponseUtils.resolveResult decides between
     * resolve and reject from the result, so every call site that passes this gets the same
     * response shape.
     */
    private <T> QuecCallback<T> getCallback(Promise promise) {
        return errorResult -> ResponseUtils.resolveResult(promise, errorResult, viewModel);
    }

    /**
     * On success the promise resolves with an empty map, so JS receives no payload. On failure it
     * rejects with the numeric code turned into a string, so a code of 400 becomes the reject code
     * "400".
     */
    private QuecSimpleCallBack getSimpleCallback(Promise promise) {
        return result -> {
            if (result.isSuccess()) {
                promise.resolve(Arguments.createMap());
            } else {
                promise.reject(result.getCode() + "", result.getMsg());
            }
        };
    }

    /**
     * Rejects with code "-1" and the localized default error text when there is no connection,
     * then returns true. Callers return right away so the request is never sent and the promise is
     * settled once.
     */
    private boolean processNoNetWork(Promise promise) {
        if (!NetworkUtils.isNetworkConnected(getReactApplicationContext())) {
            promise.reject("-1", QuecBaseApp.getInstance().getString(R.string.quec_error_code_default));
            return true;
        }

        return false;
    }

    /**
     * Forwards the device list picked by a QuecSelectedDeviceEvent to JS. If no catalyst instance
     * is active, the event is dropped and nothing is queued.
     */
    public void deviceAssociationSelected(ReadableArray list) {
        WritableMap map = Arguments.createMap();
        map.putArray("list", list);
        ReactContext context = getReactApplicationContext();
        if (context != null && context.hasActiveCatalystInstance()) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("deviceAssociationSelected", map);
        }
    }

    //region 添加定时任务
    @ReactMethod
    public void addCornJob(ReadableMap params, Promise promise) {
        // The ReadableMap goes to a JSONObject, then to a string, then through Gson into
        // QuecCornJobModel. On success the returned string is the rule id, which JS receives as
        // {data:{ruleId}}. A JSONException from the conversion rejects the promise with "-2".
        if (processNoNetWork(promise)) return;
        try {
            QuecCornJobModel cornJobModel = com.galrenex.app.device.utils.GsonUtils.fromJson(ReactJsonConverter.toJsonObject(params).toString(),
                    new TypeToken<QuecCornJobModel>() {
                    }.getType());
            QuecDeviceService.INSTANCE.addCronJob(cornJobModel, errorResult -> {
                if (errorResult.isSuccess()) {
                    WritableMap map = Arguments.createMap();
                    WritableMap dataMap = Arguments.createMap();
                    String data = errorResult.getData();
                    dataMap.putString("ruleId", data);
                    map.putMap("data", dataMap);
                    promise.resolve(map);
                } else {
                    ResponseUtils.rejectWithCode(promise, errorResult.getCode(), errorResult.getMsg(), viewModel);
                }
            });
        } catch (JSONException e) {
            Logger2.error(TAG, "addCornJob error: " + e);
            promise.reject("-2", e);
        }
    }

    //endregion
    @ReactMethod
    public void batchDeleteCronJob(ReadableMap params, Promise promise) {
        // The params are parsed into BatchDeleteCloudTiming, and only its rule id list reaches the
        // service. The parsed request is logged before it is sent.
        if (processNoNetWork(promise)) return;
        try {
            JSONObject jsonObject = ReactJsonConverter.toJsonObject(params);
            Logger2.debug(TAG, "params: " + jsonObject);
            BatchDeleteCloudTiming timerListBean =
                    com.galrenex.app.device.utils.GsonUtils.fromJson(jsonObject.toString(),
                            new TypeToken<BatchDeleteCloudTiming>() {
                            }.getType());
            Logger2.debug(TAG, "deleteCloudTiming: " + timerListBean.toString());
            QuecDeviceService.INSTANCE.batchDeleteCronJob(timerListBean.getRuleIdList(), getCallback(promise));
        } catch (JSONException e) {
            Logger2.error(TAG, "batchDeleteCronJob error: " + e);
            promise.reject("-2", e);
        }
    }

    /**
     * Any key missing from params becomes an empty string. The fixed 0 is passed as the last value
     * of the Wi-Fi bind request.
     */
    @ReactMethod
    public void bindDeviceByAuthCode(ReadableMap params, Promise promise) {
        if (processNoNetWork(promise)) return;
        String authCode = ParamsValueUtils.getString(params, "authCode", "");
        String productKey = ParamsValueUtils.getString(params, PRODUCT_KEY_NAME, "");
        String deviceKey = ParamsValueUtils.getString(params, DEVICE_KEY_NAME, "");
        String deviceName = ParamsValueUtils.getString(params, "deviceName", "");
        QuecDeviceService.INSTANCE.bindDeviceWifi(authCode, productKey, deviceKey, deviceName, 0, getCallback(promise));
    }

    /**
     * Unlike the other bind calls, this one reads the short keys "pk", "dk" and "pwd", and passes
     * "authCode" on as the user id. IDevService is looked up on each call. Its success string is
     * handed to resolveJsonString, and any error rejects with "-3".
     */
    @ReactMethod
    public void bindDeviceByPSWAuthCode(ReadableMap params, Promise promise) {
        if (processNoNetWork(promise)) return;
        String userId = ParamsValueUtils.getString(params, "authCode", "");
        String productKey = ParamsValueUtils.getString(params, "pk", "");
        String deviceKey = ParamsValueUtils.getString(params, "dk", "");
        String password = ParamsValueUtils.getString(params, "pwd", "");
        IDevService deviceService = ServiceLocator.getInstance().getService(IDevService.class);
        deviceService.bindDeviceByBlueTooth(userId, productKey, deviceKey, password, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                ResponseUtils.resolveJsonString(promise, data, viewModel);
            }

            @Override
            public void onError(Throwable error) {
                Logger2.error(TAG, error);
                promise.reject("-3", error);
            }
        });
    }

    @ReactMethod
    public void bindDeviceBySerialNumber(String serialNumber, String productKey, String deviceKey, Promise promise) {
        if (processNoNetWork(promise)) return;
        QuecDeviceService.INSTANCE.bindDeviceSn(serialNumber, productKey, deviceKey, getCallback(promise));
    }

    /**
     * There is no network check here. The promise resolves {data:true} only when the OTA query
     * succeeds and returns a plan. A successful query with no plan rejects with "-9999", and a
     * failed query rejects with "-3" carrying code, message and sub-code. A null key rejects with
     * "-9998" before any request is made.
     */
    @ReactMethod
    public void checkDeviceUpdatePlan(ReadableMap data, Promise promise) {
        String productKey = data.getString("productKey");
        String deviceKey = data.getString("deviceKey");
        if (productKey != null && deviceKey != null) {
            QuecOtaManager.INSTANCE.fetchOtaInfo(productKey, deviceKey, otaInfoResult -> {
                if (otaInfoResult.isSuccess()) {
                    if (otaInfoResult.getData() != null) {
                        WritableMap map = Arguments.createMap();
                        map.putBoolean("data", true);
                        promise.resolve(map);
                    } else {
                        promise.reject("-9999", "There is no upgrade plan");
                    }
                } else {
                    promise.reject("-3", new QuecError(otaInfoResult.getCode(), otaInfoResult.getMsg(), otaInfoResult.getSubCode()));
                }
            });
        } else {
            promise.reject("-9998", "productKey or deviceKey is null");
        }
    }

    /**
     * 关闭websocket 连接
     */
    @ReactMethod
    public void closeWebSocket() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ServiceRegistry.getService(WebSocketClient.class).disconnect();
    }

    /**
     * APP 连接信令通道
     *
     * @param channelType 数据发送方式：1:WebSocket、2:局域网、3:蓝牙、其他:自动
     */
    @ReactMethod
    public void connectChannel(int channelType) {
        deviceClient.setDefaultMode(getDataSendMode(channelType));
    }

    @ReactMethod
    public void deviceAssociation(ReadableMap authData, String fid, String associationType, Promise promise) {
        if (processNoNetWork(promise)) return;
        String productKey = ParamsValueUtils.getString(authData, PRODUCT_KEY_NAME, "");
        String deviceKey = ParamsValueUtils.getString(authData, DEVICE_KEY_NAME, "");
        QuecDeviceModel deviceModel = new QuecDeviceModel();
        deviceModel.setProductKey(productKey);
        deviceModel.setDeviceKey(deviceKey);
        DeviceAssociationService.INSTANCE.getAssociationInfo(deviceModel, associationType, getCallback(promise));
    }

    @ReactMethod
    public void deviceAssociationConfig(String productKey, Promise promise) {
        if (processNoNetWork(promise)) return;
        DeviceAssociationService.INSTANCE.getAssociationConfig(productKey, getCallback(promise));
    }

    @ReactMethod
    public void deviceAssociationWithList(ReadableArray deviceAssociationList, ReadableMap authData, String fid, Promise promise) {
        if (processNoNetWork(promise)) return;
        List<QuecDeviceModel> deviceList = new ArrayList<>();
        QuecDeviceModel deviceModel = new QuecDeviceModel();
        String productKey = ParamsValueUtils.getString(authData, PRODUCT_KEY_NAME, "");
        String deviceKey = ParamsValueUtils.getString(authData, DEVICE_KEY_NAME, "");
        deviceModel.setDeviceKey(deviceKey);
        deviceModel.setProductKey(productKey);

        if (deviceAssociationList != null && deviceAssociationList.size() > 0) {
            try {
                JSONArray jsonArray = ReactJsonConverter.toJsonArray(deviceAssociationList);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    String associatedProductKey = obj.optString(PRODUCT_KEY_NAME, "");
                    String associatedDeviceKey = obj.optString(DEVICE_KEY_NAME, "");
                    QuecDeviceModel associatedDevice = new QuecDeviceModel();
                    associatedDevice.setProductKey(associatedProductKey);
                    associatedDevice.setDeviceKey(associatedDeviceKey);
                    deviceList.add(associatedDevice);
                }
            } catch (JSONException e) {
                Logger2.error(TAG, e.toString());
            }
        }

        DeviceAssociationService.INSTANCE.addAssociation(deviceList, deviceModel, getCallback(promise));
    }

    @ReactMethod
    public void deviceDisassociation(ReadableMap authData, String fid, Promise promise) {
        if (processNoNetWork(promise)) return;
        String productKey = ParamsValueUtils.getString(authData, PRODUCT_KEY_NAME, "");
        String deviceKey = ParamsValueUtils.getString(authData, DEVICE_KEY_NAME, "");
        QuecDeviceModel deviceModel = new QuecDeviceModel();
        deviceModel.setProductKey(productKey);
        deviceModel.setDeviceKey(deviceKey);
        deviceModel.setFid(fid);
        DeviceAssociationService.INSTANCE.removeAssociation(deviceModel, getCallback(promise));
    }

    /**
     * 关闭信令通道
     *
     * @param channelType 信令通道类型：0:全部、1:WebSocket、2:局域网、3:蓝牙、4:Matter
     */
    @ReactMethod
    public void disconnectChannel(int channelType) {
        switch (channelType) {
            case 0:
                deviceClient.disconnect();
                break;
            case 1:
                deviceClient.setChannelType(ChannelType.QuecIotChannelTypeWS);
                break;
            case 2:
                deviceClient.setChannelType(ChannelType.QuecIotChannelTypeWifi);
                break;
            case 3:
                deviceClient.setChannelType(ChannelType.QuecIotChannelTypeBLE);
                break;
            case 4:
                deviceClient.setChannelType(ChannelType.QuecIotChannelTypeMatter);
                break;
            default:
                deviceClient.setChannelType(ChannelType.QuecIotChannelTypeUnknown);
                break;
        }
    }

    @ReactMethod
    public void getBleState(Promise promise) {
        int bleState = IotChannelController.getInstance().getConnectedCount();
        WritableMap map = Arguments.createMap();
        map.putString("state", bleState + "");
        promise.resolve(map);
    }

    @ReactMethod
    public void getCronJobInfo(String ruleId, Promise promise) {
        if (processNoNetWork(promise)) return;
        QuecDeviceService.INSTANCE.getRuleInfo(ruleId, getCallback(promise));
    }

    @ReactMethod
    public void getCronJobList(ReadableMap requestParams, Promise promise) {
        if (processNoNetWork(promise)) return;
        try {
            String params = ReactJsonConverter.toJsonObject(requestParams).toString();
            CloudTimingList getCloudTimingReq = com.galrenex.app.device.utils.GsonUtils.fromJson(params,
                    new TypeToken<CloudTimingList>() {
                    }.getType());
            QuecDeviceService.INSTANCE.getCronJobList(getCloudTimingReq.getDeviceKey(), getCloudTimingReq.getProductKey(),
                    getCloudTimingReq.getType(), getCloudTimingReq.getPage(),
                    getCloudTimingReq.getPageSize(), getCallback(promise));
        } catch (JSONException e) {
            Logger2.error(TAG, "getCronJobList error: " + e);
            promise.reject("-2", e);
        }
    }

    @ReactMethod
    public void getDeviceBusinessAttributesWithProductKey(ReadableMap authData, Promise promise) {
        if (processNoNetWork(promise)) return;
        String productKey = ParamsValueUtils.getString(authData, PRODUCT_KEY_NAME, "");
        String deviceKey = ParamsValueUtils.getString(authData, DEVICE_KEY_NAME, "");
        String codeList = ParamsValueUtils.getString(authData, "codeList", "");
        String productSource = ParamsValueUtils.getString(authData, "type", "");
        String subProductKey = ParamsValueUtils.getString(authData, "gatewayPk", "");
        String subdeviceKey = ParamsValueUtils.getString(authData, "gatewayDk", "");
        QuecDeviceService.INSTANCE.loadProductTsl(productKey, deviceKey, subProductKey, subdeviceKey,
                codeList, productSource, getCallback(promise));
    }

    @ReactMethod
    public void getDeviceConnectingState(Promise promise) {
        int connectingState = IotChannelController.getInstance().getDeviceChannelType(deviceModel);
        WritableMap map = Arguments.createMap();
        map.putInt("connectingState", connectingState);
        promise.resolve(map);
    }

    @ReactMethod
    public void getDeviceInfoByDeviceKey(String productKey, String deviceKey, Promise promise) {
        if (processNoNetWork(promise)) return;

        QuecDeviceService.INSTANCE.queryDeviceInfo(deviceKey, productKey, result -> {
            checkDeviceInfoResp(result, productKey + "_" + deviceKey);
            ResponseUtils.resolveResult(promise, result, viewModel);
        });
    }

    @ReactMethod
    public void getDeviceInfoByShareCode(String code, Promise promise) {
        if (processNoNetWork(promise)) return;
        DeviceShareService.INSTANCE.queryShareDeviceInfo(code, result -> {
            checkDeviceInfoResp(result, code);
            ResponseUtils.resolveResult(promise, result, viewModel);
        });
    }

    @ReactMethod
    public void getDeviceListByDeviceName(String deviceName, int pageNumber, int pageSize, Promise promise) {
        if (processNoNetWork(promise)) return;
        QuecDeviceListParamsModel quecDeviceListParamsModel = new QuecDeviceListParamsModel();
        quecDeviceListParamsModel.setDeviceName(deviceName);
        QuecDeviceService.INSTANCE.queryUserDeviceList(quecDeviceListParamsModel, result -> {
            if (result.isSuccess()) {
                checkDeviceList(result.getData().getList());
            }
            ResponseUtils.resolveResult(promise, result, viewModel);
        });
    }

    @ReactMethod
    public void getDeviceListWithPageNumber(int pageNumber, int pageSize, Promise promise) {
        String uid = PreferenceHelper.getInstance().getString("uid", "");
        if (!NetworkUtils.isNetworkConnected(getReactApplicationContext())) {
            String deviceJson = CacheDataUtils.getHomeCacheValue(uid);
            if (!TextUtils.isEmpty(deviceJson)) {
                List list = GsonUtils.INSTANCE.listFromJson(deviceJson, DeviceModel.class);
                QuecPageResponse<QuecDeviceModel> quecPageResponse = new QuecPageResponse<>();
                quecPageResponse.setList(list);
                quecPageResponse.setPageNum(pageNumber);
                quecPageResponse.setPageSize(pageSize);

                QuecResult<QuecPageResponse<QuecDeviceModel>> result = new QuecResult<>(true, quecPageResponse, 200);
                String responseJson = GsonUtils.INSTANCE.toJson2(result);
                ResponseUtils.resolveJsonString(promise, responseJson, viewModel);
            } else {
                promise.reject("-1", QuecBaseApp.getInstance().getString(R.string.quec_error_code_default));
            }
        } else {
            QuecDeviceListParamsModel quecDeviceListParamsModel = new QuecDeviceListParamsModel();
            quecDeviceListParamsModel.setPageNumber(pageNumber);
            quecDeviceListParamsModel.setPageSize(pageSize);
            QuecDeviceService.INSTANCE.queryUserDeviceList(quecDeviceListParamsModel, result -> {
                if (result.isSuccess()) {
                    // Both this check and the response pageNum check clear the list. For example,
                    // page 1 with 10 items, then page 2 with 10 items, leaves 20 in the list and
                    // in the cache, and asking for page 1 again resets the list to that page's 10.
                    if (pageNumber <= 1) {
                        deviceModelList.clear();
                    }

                    if (result.getData() != null) {
                        QuecPageResponse<QuecDeviceModel> data = result.getData();
                        if (data.getList() != null && !data.getList().isEmpty()) {
                            if (data.getPageNum() <= 1) {
                                deviceModelList.clear();
                            }

                            deviceModelList.addAll(data.getList());

                            // The whole accumulated list is cached, not only this page, so an
                            // offline call can return every device loaded so far.
                            String deviceListJson = GsonUtils.INSTANCE.toJson2(deviceModelList);
                            CacheDataUtils.saveHomeCache(QuecBaseApp.getInstance(), uid, deviceListJson);

                            checkDeviceList(data.getList());
                        }
                    }
                }
                ResponseUtils.resolveResult(promise, result, viewModel);
            });
        }
    }

    @ReactMethod
    public void getDeviceOnlineState(String productKey, String deviceKey, Promise promise) {
        WritableMap map = Arguments.createMap();
        String channelId = productKey + "_" + deviceKey;
        int onlineState = IotChannelController.getInstance().getChannelState(channelId);
        Logger2.info(TAG, "onlineState " + onlineState);
        map.putString("onlineState", onlineState + "");
        promise.resolve(map);
    }

    @ReactMethod
    public void getDeviceShareUserListWithDeviceKey(String productKey, String deviceKey, Promise promise) {
        if (processNoNetWork(promise)) return;
        DeviceShareService.INSTANCE.deviceShareUsers(deviceKey, productKey, getCallback(promise));
    }

    @ReactMethod
    public void getDeviceStateInfo(String productKey, String deviceKey, Promise promise) {
        deviceClient.queryDeviceInfo(result -> {
            if (result.isSuccess()) {
                GsonUtils gsonUtils = GsonUtils.INSTANCE;
                Logger2.debug(gsonUtils.toJson2(result.getData()) + "");
                try {
                    WritableMap reactJson = ReactJsonConverter.toWritableMap(new JSONObject(gsonUtils.toJson2(result.getData())));
                    onDeviceStatusUpdate(reactJson);
                    promise.resolve(Arguments.createMap());
                } catch (JSONException e) {
                    Logger2.error(TAG, e);
                    promise.reject("-9999", e);
                }
            } else {
                // A failed query rejects with "-9999" and an empty message, so JS can tell only
                // that it failed.
                promise.reject("-9999", "");
            }
        });
    }

    @ReactMethod
    public void getDeviceTimeZone(String productKey, String deviceKey, Promise promise) {
        QuecDeviceService.INSTANCE.getDeviceTimeZone(productKey, deviceKey, getCallback(promise));
    }

    @ReactMethod
    public void getFamilyDeviceList(int pageNumber, int pageSize, Promise promise) {
        String familyId = PreferenceHelper.getInstance().getString("familyId", "");
        QuecFamilyDeviceListParamsModel requestModel = new QuecFamilyDeviceListParamsModel(familyId, true, "", pageNumber,
                pageSize, false, false, null, null);
        QuecFamilyService.INSTANCE.getFamilyDeviceList(requestModel, result -> {
            if (result.isSuccess()) {
                checkDeviceList(result.getData().getList());
            }
            ResponseUtils.resolveResult(promise, result, viewModel);
        });
    }

    @ReactMethod
    public void getFetchPlanWithProductKey(String productKey, String deviceKey, ReadableMap authData, Promise promise) {
        if (processNoNetWork(promise)) return;

        IDevService deviceService = ServiceLocator.getInstance().getService(IDevService.class);
        deviceService.queryFetchPlan(productKey, deviceKey, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                ResponseUtils.resolveJsonString(promise, data, viewModel);
            }

            @Override
            public void onError(Throwable error) {
                Logger2.error(TAG, error);
                promise.reject("-3", error);
            }
        });
    }

    @ReactMethod
    public void getGatewayDeviceChildListWithParams(ReadableMap authData, Promise promise) {
        if (processNoNetWork(promise)) return;

        String deviceKey = ParamsValueUtils.getString(authData, DEVICE_KEY_NAME, "");
        String productKey = ParamsValueUtils.getString(authData, PRODUCT_KEY_NAME, "");
        int pageNumber = ParamsValueUtils.getInt(authData, "pageNumber", -1);
        int pageSize = ParamsValueUtils.getInt(authData, "pageSize", -1);
        DeviceGroupService.INSTANCE.getGatewayChildList(deviceKey, productKey, pageNumber, pageSize, getCallback(promise));
    }

    @ReactMethod
    public void getLocationHistoryWithParams(ReadableMap authData, Promise promise) {
        if (processNoNetWork(promise)) return;

        String productKey = ParamsValueUtils.getString(authData, PRODUCT_KEY_NAME, "");
        String deviceKey = ParamsValueUtils.getString(authData, DEVICE_KEY_NAME, "");
        double startTime = ParamsValueUtils.getDouble(authData, "startTimestamp", 0);
        double endTime = ParamsValueUtils.getDouble(authData, "endTimestamp", 0);
        String locateTypes = ParamsValueUtils.getString(authData, "locateTypes", "");
        DeviceDataService.INSTANCE.getLocationHistory(productKey, deviceKey, (long) startTime, (long) endTime, null, null, locateTypes, getCallback(promise));
    }

    @ReactMethod
    public void getOfflineReminderInfo(String productKey, String deviceKey, Promise promise) {
        QuecDeviceService.INSTANCE.getOfflineReminderInfo(productKey, deviceKey, getCallback(promise));
    }

    @ReactMethod
    public void getOnlineState(Promise promise) {
        WritableMap map = Arguments.createMap();
        int onlineState = deviceClient.getConnectionState();
        Logger2.info(TAG, "onlineState " + onlineState);
        map.putString("onlineState", onlineState + "");
        promise.resolve(map);
    }

    @ReactMethod
    public void getProductCornJobLimit(String productKey, Promise promise) {
        if (processNoNetWork(promise)) return;
        QuecDeviceService.INSTANCE.getProductCornJobLimit(productKey, getCallback(promise));
    }

    @ReactMethod
    public void getProductDescription(String productKey, Promise promise) {
        if (processNoNetWork(promise)) return;
        QuecDeviceService.INSTANCE.getProductDescription(productKey, errorResult -> {
            if (errorResult.isSuccess()) {
                WritableMap map = Arguments.createMap();
                WritableMap urlMap = Arguments.createMap();
                urlMap.putString("url", errorResult.getData());
                map.putMap("data", urlMap);
                promise.resolve(map);
            } else {
                ResponseUtils.resolveResult(promise, errorResult, viewModel);
            }
        });
    }

    @ReactMethod
    public void getProductTSLWithCacheByProductKey(ReadableMap requestParams, Promise promise) {
        String productKey = ParamsValueUtils.getString(requestParams, PRODUCT_KEY_NAME, "");
        IDevService deviceService = ServiceLocator.getInstance().getService(IDevService.class);
        deviceService.getProductTSLWithCache(productKey, new TslCallback() {
            @Override
            public void onError(Throwable error) {
                promise.reject("-3", error);
            }

            @Override
            public void onSuccess(List<ModelBasic<Object>> propertyModelList, List<TSLEvent> eventModelList, List<TSLService> serviceModelList) {
                List<ModelBasic<?>> combinedList = new ArrayList<>();
                for (ModelBasic model : propertyModelList) {
                    combinedList.add(model);
                }

                WritableArray array = ReactSpecsConverter.convertModels(combinedList);
                WritableMap map = Arguments.createMap();
                map.putArray("data", array);
                promise.resolve(map);
            }
        });
    }

    @ReactMethod
    public void getProductTSLWithProductKey(ReadableMap authData, Promise promise) {
        if (processNoNetWork(promise)) return;

        String productKey = ParamsValueUtils.getString(authData, PRODUCT_KEY_NAME, "");
        String deviceKey = ParamsValueUtils.getString(authData, DEVICE_KEY_NAME, "");
        String codeList = ParamsValueUtils.getString(authData, "codeList", "");
        String productSource = ParamsValueUtils.getString(authData, "type", "");
        String subProductKey = ParamsValueUtils.getString(authData, "gatewayPk", "");
        String subdeviceKey = ParamsValueUtils.getString(authData, "gatewayDk", "");
        QuecDeviceService.INSTANCE.loadDeviceModel(productKey, deviceKey, subProductKey, subdeviceKey, codeList, productSource, null, new TslLoadCallback() {
            @Override
            public void onError(Throwable error) {
                promise.reject("-3", error);
            }

            @Override
            public void onSuccess(List<QuecProductTSLPropertyModel<?>> quecProductTSLPropertyModels) {
                WritableMap map = Arguments.createMap();
                try {
                    map.putArray("data", ReactJsonConverter.toWritableArray(new JSONArray(GsonUtils.INSTANCE.toJson2(quecProductTSLPropertyModels))));
                    promise.resolve(map);
                } catch (JSONException e) {
                    Logger2.error(TAG, e);
                    promise.reject("-2", e);
                }
            }
        });
    }

    @ReactMethod
    public void getPropertyChartListWithParams(ReadableMap authData, Promise promise) {
        if (processNoNetWork(promise)) return;

        String productKey = ParamsValueUtils.getString(authData, PRODUCT_KEY_NAME, "");
        String deviceKey = ParamsValueUtils.getString(authData, DEVICE_KEY_NAME, "");
        String propertyCode = ParamsValueUtils.getString(authData, "attributeCode", "");
        int timeGranularity = ParamsValueUtils.getInt(authData, "countType", -1);
        int timeInterval = ParamsValueUtils.getInt(authData, "timeGranularity", -1);
        double startTime = ParamsValueUtils.getDouble(authData, "startTimestamp", 0);
        double endTime = ParamsValueUtils.getDouble(authData, "endTimestamp", 0);
        DeviceDataService.INSTANCE.getPropertyChartList(productKey, deviceKey, (long) startTime, (long) endTime,
                propertyCode, null, null, timeGranularity, timeInterval, result -> {
                    if (result.isSuccess()) {
                        try {
                            WritableMap finalDataMap = Arguments.createMap();
                            // The data is wrapped in ResponseUtils.Content and serialized so that
                            // it can be read back as a "data" JSON array, one entry per property.
                            String json = GsonUtils.INSTANCE.toJson2(new ResponseUtils.Content(result.getData()));
                            JSONArray dataArray = new JSONObject(json).getJSONArray("data");
                            WritableArray data = Arguments.createArray();
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject jsonData = (JSONObject) dataArray.get(i);
                                WritableMap innerMap = Arguments.createMap();
                                String propertyCode1 = jsonData.optString("propertyCode", "");
                                // Entries whose propertyCode is empty or the literal text "null"
                                // keep their position but carry null fields, so the array length
                                // still matches the response.
                                if (!TextUtils.isEmpty(propertyCode1) && !"null".equals(propertyCode1)) {
                                    JSONArray dataPointsArray = jsonData.getJSONArray("yaxisData");
                                    JSONArray xAxisDataArray = jsonData.getJSONArray("xaxisData");

                                    WritableArray finaldataPointsArray = Arguments.createArray();

                                    // y values are copied as doubles and x values as strings. For
                                    // example, yaxisData [1,2] and xaxisData ["a","b"] become a
                                    // map with those two arrays and the property code.
                                    for (int j = 0; j < dataPointsArray.length(); j++) {
                                        double dataPoint = dataPointsArray.getDouble(j);
                                        finaldataPointsArray.pushDouble(dataPoint);
                                    }
                                    WritableArray finalXAxisDataArray = Arguments.createArray();
                                    for (int j = 0; j < xAxisDataArray.length(); j++) {
                                        String xAxisValue = xAxisDataArray.getString(j);
                                        finalXAxisDataArray.pushString(xAxisValue);
                                    }
                                    innerMap.putString("propertyCode", jsonData.optString("propertyCode", ""));
                                    innerMap.putArray("yaxisData", finaldataPointsArray);
                                    innerMap.putArray("xaxisData", finalXAxisDataArray);
                                } else {
                                    innerMap.putNull("propertyCode");
                                    innerMap.putNull("yaxisData");
                                    innerMap.putNull("xaxisData");
                                }
                                data.pushMap(innerMap);
                            }
                            finalDataMap.putArray("data", data);
                            promise.resolve(finalDataMap);
                        } catch (Exception e) {
                            // Any exception while reshaping resolves, not rejects, with one entry
                            // holding empty yaxisData and xaxisData arrays, so the JS chart gets
                            // an empty but valid shape.
                            Logger2.debug(TAG,"---catch property  catch property  catch property---");
                            Logger2.error(TAG, e);
                            WritableMap map = Arguments.createMap();
                            WritableArray array = Arguments.createArray();
                            WritableMap map1 = Arguments.createMap();
                            WritableArray praArray = Arguments.createArray();
                            WritableArray xaxisArray = Arguments.createArray();
                            map1.putArray("yaxisData", praArray);
                            map1.putArray("xaxisData", xaxisArray);
                            array.pushMap(map1);
                            map.putArray("data", array);
                            promise.resolve(map);
                        }
                    } else {
                        // A failed request rejects with the service code and message through
                        // ResponseUtils.
                        ResponseUtils.rejectWithCode(promise, result.getCode(), result.getMsg(), viewModel);
                    }
                });
    }

    @ReactMethod
    public void getPropertyDataListWithParams(ReadableMap authData, Promise promise) {
        if (processNoNetWork(promise)) return;

        String productKey = ParamsValueUtils.getString(authData, PRODUCT_KEY_NAME, "");
        String deviceKey = ParamsValueUtils.getString(authData, DEVICE_KEY_NAME, "");
        String propertyCode = ParamsValueUtils.getString(authData, "attributeCode", "");
        double startTime = ParamsValueUtils.getDouble(authData, "startTimestamp", 0);
        double endTime = ParamsValueUtils.getDouble(authData, "endTimestamp", 0);
        int pageNum = ParamsValueUtils.getInt(authData, "pageNumber", -1);
        int pageSize = ParamsValueUtils.getInt(authData, "pageSize", -1);
        DeviceDataService.INSTANCE.getPropertyDataList(productKey, deviceKey, (long) startTime, (long) endTime,
                propertyCode, null, null, pageNum, pageSize, getCallback(promise));
    }

    @ReactMethod
    public void getPropertyStatisticsWithParams(ReadableMap authData, Promise promise) {
        if (processNoNetWork(promise)) return;

        String productKey = ParamsValueUtils.getString(authData, PRODUCT_KEY_NAME, "");
        String deviceKey = ParamsValueUtils.getString(authData, DEVICE_KEY_NAME, "");
        String propertyCode = ParamsValueUtils.getString(authData, "attributeCode", "");
        int timeInterval = ParamsValueUtils.getInt(authData, "countType", -1);
        double timeGranularity = ParamsValueUtils.getDouble(authData, "currentTimestamp", 0);
        String gatewayDk = ParamsValueUtils.getString(authData, "gatewayDk", "");
        String gatewayPk = ParamsValueUtils.getString(authData, "gatewayPk", "");
        String countType = ParamsValueUtils.getString(authData, "timeGranularities", "");
        DeviceDataService.INSTANCE.getPropertyStatistics(productKey, deviceKey, (long) timeGranularity,
                propertyCode, gatewayDk, gatewayPk, timeInterval, countType, getCallback(promise));
    }

    @ReactMethod
    public void getSharePermList(ReadableArray sharePermCodes, Promise promise) {
        ArrayList<String> sharePermCodeList = new ArrayList<>();
        for (int i = 0; i < sharePermCodes.size(); i++) {
            sharePermCodeList.add(sharePermCodes.getString(i));
        }

        DeviceShareService.INSTANCE.getSharePermCodes(sharePermCodeList, getCallback(promise));
    }

    @ReactMethod
    public void getTimeDifferenceWithGMT(Promise promise) {
        String offset = TimeZoneUtils.getGmtOffsetString();
        WritableMap map = Arguments.createMap();
        map.putString("data", offset);
        promise.resolve(map);
    }

    @ReactMethod
    public void getTsl(String productKey, Promise promise) {
        IDevService deviceService = ServiceLocator.getInstance().getService(IDevService.class);
        deviceService.queryProductTSLWithCache(QuecBaseApp.getInstance(), productKey, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");

                    if (code != 200) {
                        Logger2.info("");
                        promise.reject("-2", msg);
                        return;
                    }

                    WritableMap map = Arguments.createMap();

                    JSONObject dataObject = jsonObject.optJSONObject("data");
                    // A missing or empty "data" object resolves with an empty array instead of an
                    // error, so JS can treat it as a product with no properties.
                    if (dataObject == null || dataObject.length() == 0) {
                        map.putArray("data", Arguments.createArray());
                        Logger2.info("");
                        promise.resolve(map);
                    } else {
                        // TslModelMerger.loadProductTsl runs before the properties are parsed.
                        // Only the "properties" array is converted for JS.
                        TslModelMerger.loadProductTsl(productKey);
                        JSONArray properties = dataObject.optJSONArray("properties");
                        List<ModelBasic> prod = TslJsonParser.parseModelList(properties);
                        try {
                            map.putArray("data", ReactJsonConverter.toWritableArray(new JSONArray(GsonUtils.INSTANCE.toJson2(prod))));
                            Logger2.info("" + map);
                            promise.resolve(map);
                        } catch (JSONException e) {
                            Logger2.info("");
                            promise.reject("-2", e.getLocalizedMessage());
                            Logger2.error(TAG, e);
                        }
                    }
                } catch (Exception e) {
                    Logger2.info("");
                    promise.reject("-2", e.getLocalizedMessage());
                    Logger2.error(TAG, e);
                }
            }

            @Override
            public void onError(Throwable error) {
                Logger2.info("");
                promise.reject("-2", error.getLocalizedMessage());
                Logger2.error(TAG, error);
            }
        });
    }

    @ReactMethod
    public void getTslAndAttrs(ReadableMap authData, Promise promise) {
        String productKey = ParamsValueUtils.getString(authData, PRODUCT_KEY_NAME, "");
        String deviceKey = ParamsValueUtils.getString(authData, DEVICE_KEY_NAME, "");
        String subProductKey = ParamsValueUtils.getString(authData, "gatewayPk", "");
        String subdeviceKey = ParamsValueUtils.getString(authData, "gatewayDk", "");
        int productSource = ParamsValueUtils.getInt(authData, "filterType", 0);
        QuecDeviceService.INSTANCE.loadDeviceModel(productKey, deviceKey, subProductKey, subdeviceKey, null, null, productSource, new TslLoadCallback() {
            @Override
            public void onError(Throwable error) {
                Logger2.error(TAG, error + "");
                promise.reject("-3", error);
            }

            @Override
            public void onSuccess(List<QuecProductTSLPropertyModel<?>> quecProductTSLPropertyModels) {
                WritableMap map = Arguments.createMap();
                try {
                    if (quecProductTSLPropertyModels != null && !quecProductTSLPropertyModels.isEmpty()) {
                        String properties = GsonUtils.INSTANCE.toJson2(quecProductTSLPropertyModels);
                        // Splits the serialized JSON into log lines of 1000 characters each. A
                        // 2500-character payload is logged as lines of 1000, 1000 and 500
                        // characters. A null or empty list skips logging.
                        int chunkSize = 1000;
                        int i = 0;
                        while (i < properties.length()) {
                            int endIndex = Math.min(i + chunkSize, properties.length());
                            String chunk = properties.substring(i, endIndex);
                            Logger2.debug(TAG, chunk + "");
                            i = endIndex;
                        }
                    }

                    // The list is serialized again for the actual response. A JSONException
                    // rejects with "-2" and its localized message.
                    map.putArray("data", ReactJsonConverter.toWritableArray(new JSONArray(GsonUtils.INSTANCE.toJson2(quecProductTSLPropertyModels))));
                    promise.resolve(map);

                } catch (JSONException e) {
                    Logger2.error(TAG, "");
                    promise.reject("-2", e.getLocalizedMessage());
                    Logger2.error(TAG, e);
                }
            }
        });
    }

    @ReactMethod
    public void getVoiceSupport(String productKey, String userId, String deviceKey, Promise promise) {
        if(!QuecOemAppConfig.INSTANCE.getBusiness().isSupportAlexa()&&!QuecOemAppConfig.INSTANCE.getBusiness().isSupportGoogleAssistant()){
            WritableMap map = Arguments.createMap();
            map.putBoolean("supportAlexa", false);
            map.putBoolean("supportAssistant", false);
            promise.resolve(map);
            return;
        }
        QuecDeviceService.INSTANCE.getVoiceSupport(productKey, userId, deviceKey, new QuecCallback<QuecVoiceSupport>() {
            @Override
            public void onResult(@NonNull QuecResult<QuecVoiceSupport> quecResult) {
                if (quecResult.isSuccess()) {
                    QuecVoiceSupport info = quecResult.getData();
                    // Each flag is the product's support ANDed with the app's configuration. Null
                    // data counts as unsupported, so a product that supports a service is still
                    // reported false if the app disables it.
                    boolean productSupportAlexa = info != null && info.getProductSupportAlexa();
                    boolean productSupportAssistant = info != null && info.getProductSupportAssistant();
                    WritableMap map = Arguments.createMap();
                    map.putBoolean("supportAlexa", productSupportAlexa&&QuecOemAppConfig.INSTANCE.getBusiness().isSupportAlexa());
                    map.putBoolean("supportAssistant", productSupportAssistant&&QuecOemAppConfig.INSTANCE.getBusiness().isSupportGoogleAssistant());
                    promise.resolve(map);
                } else {
                    // A failed query rejects with the numeric code as a string and the service
                    // message.
                    promise.reject(String.valueOf(quecResult.getCode()), quecResult.getMsg());
                }
            }
        });
    }

    @ReactMethod
    public void isWebSocketLoginCallback(Callback callBack) {
        boolean result = ServiceRegistry.getService(WebSocketClient.class).login();
        callBack.invoke(result);
    }

    @ReactMethod
    public void isWebSocketSubscribe(Promise promise) {
        boolean result = IotChannelController.getInstance().isDeviceConnected(deviceModel);

        WritableMap map = Arguments.createMap();
        map.putBoolean("subscribe", result);

        promise.resolve(map);
    }

    @ReactMethod
    public void jumpDeviceWiFiListPage(String productKey, String deviceKey, String deviceName, String caseToken, boolean isIOTC, Promise promise) {
        Activity currentActivity = getCurrentActivity();
        WifiSwitchManager.getInstance().onSwitchChanged(currentActivity, productKey, deviceKey, deviceName, caseToken, isIOTC);
        IotChannelController.getInstance().setControlListener((code, dataPoint) -> {
            try {
                WritableMap reactJson = ReactJsonConverter.toWritableMap(new JSONObject(GsonUtils.INSTANCE.toJson2(dataPoint)));
                onDeviceStatusUpdate(reactJson);
            } catch (JSONException e) {
                Logger2.error("QuecRNDeviceModule", e);
            }
        });
    }

    @ReactMethod
    public void listDeviceEvent(ReadableMap authData, Promise promise) {
        if (processNoNetWork(promise)) return;

        ReadableArray codeList = authData.getArray("codeList");
        String productKey = ParamsValueUtils.getString(authData, PRODUCT_KEY_NAME, "");
        String deviceKey = ParamsValueUtils.getString(authData, DEVICE_KEY_NAME, "");
        String startTimestamp = ParamsValueUtils.getString(authData, "startTime", "0");
        String endTimestamp = ParamsValueUtils.getString(authData, "endTime", "0");
        int pageNumber = ParamsValueUtils.getInt(authData, "pageNumber", 1);
        int pageSize = ParamsValueUtils.getInt(authData, "pageSize", 10);

        List<String> codeOrigin = new ArrayList<>();
        // A missing or empty codeList leaves the code list empty, and the request is still sent.
        if (codeList != null && codeList.size() > 0) {
            for (int i = 0; i < codeList.size(); i++) {
                codeOrigin.add(codeList.getString(i));
            }
        }
        IDevService deviceService = ServiceLocator.getInstance().getService(IDevService.class);
        deviceService.listDeviceEvent(codeOrigin, productKey, deviceKey,
                Long.parseLong(startTimestamp), Long.parseLong(endTimestamp), pageNumber, pageSize,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String data) {
                        ResponseUtils.resolveJsonString(promise, data, viewModel);
                    }

                    @Override
                    public void onError(Throwable error) {
                        Logger2.error(TAG, error.toString());
                        promise.reject("-3", error);
                    }
                });
    }

    @ReactMethod
    public void openDeviceOTAPage(String productKey, String deviceKey, Promise promise) {
        if (processNoNetWork(promise)) {
            ToastUtils2.showShort(R.string.quec_error_code_default);
            return;
        }

        QuecOtaManager.INSTANCE.fetchOtaInfo(productKey, deviceKey, otaInfoResult -> {
            if (otaInfoResult.isSuccess()) {
                // With a plan, the upgrade page opens using the plan's device status as the
                // upgrade way and its plan id. Without one, the upgrade selection page opens.
                // Either page opens only when an activity exists and is not finishing.
                if (otaInfoResult.getData() != null) {
                    QuecOtaInfo otaInfo = otaInfoResult.getData();
                    int upgradeWay = otaInfo.getDeviceStatus();
                    long planId = otaInfo.getPlanId();
                    Activity activity = getCurrentActivity();
                    if (activity != null && !activity.isFinishing()) {
                        DeviceUpgradeNavigator.INSTANCE.openUpgradePage(getCurrentActivity(), deviceKey, productKey,
                                upgradeWay, true, planId);
                    }
                } else {
                    Activity activity = getCurrentActivity();
                    if (activity != null && !activity.isFinishing()) {
                        DeviceUpgradeNavigator.INSTANCE.openUpgradeSelect(activity, deviceKey, productKey);
                    }
                }
            } else {
                // checkResult replaces an empty or host-resolution message with the default text
                // before it is shown in the toast and used in the rejection.
                checkResult(otaInfoResult);
                ToastUtils2.showShort(otaInfoResult.getMsg());
                promise.reject("-3", new QuecError(otaInfoResult.getCode(), otaInfoResult.getMsg(), otaInfoResult.getSubCode()));
            }
        });
    }

    /**
     * 打开websocket 连接
     */
    @ReactMethod
    public void openWebSocket() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        ServiceRegistry.getService(WebSocketClient.class).connect();
    }

    @ReactMethod
    public void readDps(ReadableArray ids, Promise promise) {
        deviceClient.uploadDataPoints(DataPointParser.parseDataPoints(ids, promise), getSimpleCallback(promise));
    }

    /**
     * Uses the Auto send mode and the optional extra data from getExtraData, and sends with
     * reportDataPoints.
     */
    public void readDpsWithExtraData(ReadableArray ids, ReadableMap maps, Promise promise) {
        deviceClient.reportDataPoints(DataPointParser.parseDataPoints(ids, promise), getDefaultDataSendMode(), getExtraData(maps), getSimpleCallback(promise));
    }

    /**
     * Like readDpsWithExtraData, but the mode comes from getDataSendMode, so an unmapped value
     * such as 4 falls back to Auto.
     */
    public void readDpsWithExtraDataAndMode(ReadableArray ids, ReadableMap maps, int modes, Promise promise) {
        deviceClient.reportDataPoints(DataPointParser.parseDataPoints(ids, promise), getDataSendMode(modes), getExtraData(maps), getSimpleCallback(promise));
    }

    @ReactMethod
    public void readDpsWithMode(ReadableArray ids, int modes, Promise promise) {
        deviceClient.sendDataPoints(DataPointParser.parseDataPoints(ids, promise), getDataSendMode(modes), getSimpleCallback(promise));
    }

    @ReactMethod
    public void reportDeviceUpgradeStatusWithProductKey(ReadableMap authData, Promise promise) {
        if (processNoNetWork(promise)) return;
        String productKey = ParamsValueUtils.getString(authData, PRODUCT_KEY_NAME, "");
        String deviceKey = ParamsValueUtils.getString(authData, DEVICE_KEY_NAME, "");
        String version = ParamsValueUtils.getString(authData, "componentNo", "");
        int reportStatus = ParamsValueUtils.getInt(authData, "reportStatus", -1);

        IDevService deviceService = ServiceLocator.getInstance().getService(IDevService.class);
        deviceService.reportUpgradeStatus(productKey, deviceKey, version, reportStatus, new ResponseCallback() {
            @Override
            public void onSuccess(String data) {
                ResponseUtils.resolveJsonString(promise, data, viewModel);
            }

            @Override
            public void onError(Throwable error) {
                Logger2.error(TAG, error);
                promise.reject("-3", error);
            }
        });
    }

    @ReactMethod
    public void sendDataToDeviceByWebSocketWithDataDict(ReadableMap params) {
        Logger2.info(TAG, "sendDataToDeviceByWebSocketWithDataDict");
        if (params.hasKey("data")) {
            try {
                String mDNativeMap = new JSONObject(params.toString()).optString("NativeMap");
                if (!TextUtils.isEmpty(mDNativeMap)) {
                    WsManager.getInstance().sendText(mDNativeMap);
                } else {
                    WsManager.getInstance().sendText(params.toString());
                }
            } catch (Exception e) {
                Logger2.error(TAG, e);
            }
        }
    }

    @ReactMethod
    public void sendDataToDevicesByHttpWithData(ReadableMap authData, Promise promise) {
        if (processNoNetWork(promise)) return;

        String data = ParamsValueUtils.getString(authData, "data", "");
        ReadableArray list = authData.getArray("deviceList");
        int cacheTime = ParamsValueUtils.getInt(authData, "cacheTime", -1);
        int isCache = ParamsValueUtils.getInt(authData, "isCache", -1);
        int isCover = ParamsValueUtils.getInt(authData, "isCover", -1);
        int dataFormat = ParamsValueUtils.getInt(authData, "dataFormat", -1);
        int transType = ParamsValueUtils.getInt(authData, "type", -1);

        List<QuecEvteMexDeviceModel> devices = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ReadableMap deviceMap = list.getMap(i);
                String productKey = ParamsValueUtils.getString(deviceMap, PRODUCT_KEY_NAME, "");
                String deviceKey = ParamsValueUtils.getString(deviceMap, DEVICE_KEY_NAME, "");
                devices.add(new QuecEvteMexDeviceModel(productKey, deviceKey, "", ""));
            }
        }

        QuecEvteMexExtraModel extraModel = new QuecEvteMexExtraModel(cacheTime, dataFormat, isCache,
                isCover, - 1);
        EvteMexService.INSTANCE.evteMex(data, devices, transType, extraModel, getCallback(promise));
    }

    //region 设置定时任务
    @ReactMethod
    public void setCronJob(ReadableMap params, Promise promise) {
        if (processNoNetWork(promise)) return;

        try {
            QuecCornJobModel cornJobModel = com.galrenex.app.device.utils.GsonUtils.fromJson(ReactJsonConverter.toJsonObject(params).toString(),
                    new TypeToken<QuecCornJobModel>() {
                    }.getType());
            QuecDeviceService.INSTANCE.updateCronJob(cornJobModel, getCallback(promise));
        } catch (JSONException e) {
            Logger2.error(TAG, "setCronJob error: " + e);
            promise.reject("-2", e);
        }
    }
    //endregion

    @ReactMethod
    public void setDeviceTimeZone(String productKey, String deviceKey, String sid, Promise promise) {
        String offset = TimeZoneUtils.getGmtOffsetString();
        String timeZoneId = TimeZoneUtils.getTimeZoneId();
        QuecDeviceService.INSTANCE.setDeviceTimeZone(productKey, deviceKey, offset, timeZoneId, getCallback(promise));
    }

    @ReactMethod
    public void setOfflineReminder(int open, String productKey, String deviceKey, Promise promise) {
        QuecDeviceService.INSTANCE.setOfflineReminder(productKey, deviceKey, open, getCallback(promise));
    }

    @ReactMethod
    public void setShareInfoByOwnerWithDeviceKey(ReadableMap authData, Promise promise) {
        if (processNoNetWork(promise)) return;

        String deviceKey = ParamsValueUtils.getString(authData, DEVICE_KEY_NAME, "");
        Double expireTime = ParamsValueUtils.getDouble(authData, "acceptingExpireTime", 0);
        String productKey = ParamsValueUtils.getString(authData, PRODUCT_KEY_NAME, "");
        int shareCount = ParamsValueUtils.getInt(authData, "coverMark", 0);
        DeviceShareService.INSTANCE.shareDevice(deviceKey, productKey, expireTime.longValue(), shareCount, false, 0L, getCallback(promise));
    }

    @ReactMethod
    public void startNetConfigDevice(String ssid, String wifiKey, Promise promise) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            SmartConfigManager.getInstance().startSmartConfig(activity, ssid, wifiKey, result -> {
                if (result.isSuccess()) {
                    promise.resolve(0);
                } else {
                    promise.reject(result.getCode() + "", result.getMsg());
                }
            });
        } else {
            Logger2.debug(TAG, "startVerifyDevice fail, activity is null");
        }
    }

    /**
     * Same flow as startNetConfigDevice, but starts BLE config for the given keys.
     */
    @ReactMethod
    public void startVerifyDevice(String productKey, String deviceKey, Promise promise) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            SmartConfigManager.getInstance().startBleConfig(activity, productKey, deviceKey, result -> {
                if (result.isSuccess()) {
                    promise.resolve(0);
                } else {
                    promise.reject(result.getCode() + "", result.getMsg());
                }
            });
        } else {
            Logger2.debug(TAG, "startVerifyDevice fail, activity is null");
        }
    }

    @ReactMethod
    public void subscribeDevice(String productKey, String deviceKey) {
        String channelId = getChannelId(productKey, deviceKey);

        Logger2.info(TAG, "subscribeDevice:" + "channelId=" + channelId);

        otherChannelIds.add(channelId);
        ServiceRegistry.getService(WebSocketClient.class).sendMessage(deviceKey, productKey);
    }

    @ReactMethod
    public void subscribeDevicesWithList(ReadableArray deviceList) {
        if (deviceList != null && deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                ReadableMap deviceMap = deviceList.getMap(i);
                String productKey = ParamsValueUtils.getString(deviceMap, PRODUCT_KEY_NAME, "");
                String deviceKey = ParamsValueUtils.getString(deviceMap, DEVICE_KEY_NAME, "");
                ServiceRegistry.getService(WebSocketClient.class).sendMessage(deviceKey, productKey);
            }
        }
    }

    @ReactMethod
    public void timeZoneSync(String productKey, String deviceKey, Promise promise) {
        boolean result = false;
        if (deviceClient.getConnectionState() > 0) {
            deviceClient.syncTimeZone();
            result = true;
        }

        if (result) {
            Logger2.debug(TAG, "时间同步成功");
            promise.resolve(Arguments.createMap());
        } else {
            Logger2.info("");
            promise.reject("-2", "时间同步失败：");
        }
    }

    @ReactMethod
    public void unShareDeviceByOwnerWithShareCode(String shareCode, Promise promise) {
        if (processNoNetWork(promise)) return;
        DeviceShareService.INSTANCE.cancelShareByOwner(shareCode, getCallback(promise));
    }

    @ReactMethod
    public void unShareDeviceByShareUserWithShareCode(String shareCode, Promise promise) {
        if (processNoNetWork(promise)) return;

        DeviceShareService.INSTANCE.cancelShareByReceiver(shareCode, result -> {
            if (ResponseUtils.resolveResult(promise, result, viewModel)) {
                unbindDeviceAndUpDateHomeList(channelId);
            }
        });
    }

    @ReactMethod
    public void unShareDeviceByShareUserWithShareCodeIpc(String productKey, String deviceKey, String shareCode, Promise promise) {
        if (processNoNetWork(promise)) return;

        DeviceShareService.INSTANCE.cancelShareByReceiver(shareCode, result -> {
            if (ResponseUtils.resolveResult(promise, result, viewModel)) {
                unbindDeviceAndUpDateHomeList(channelId);
                ReactDeviceCache.updateSharedState(productKey, deviceKey, false);
                ReactDeviceCache.removeSharedState(productKey, deviceKey);
            }
        });
    }

    @ReactMethod
    public void unSubscribeDevice(String productKey, String deviceKey) {
        String channelId = getChannelId(productKey, deviceKey);

        Logger2.info(TAG, "unSubscribeDevice:" + "channelId=" + channelId);

        otherChannelIds.remove(channelId);
        ServiceRegistry.getService(WebSocketClient.class).unsubscribe(deviceKey, productKey);
    }

    @ReactMethod
    public void unSubscribeDevicesWithList(ReadableArray deviceList) {
        if (deviceList != null && deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                ReadableMap deviceMap = deviceList.getMap(i);
                String productKey = ParamsValueUtils.getString(deviceMap, PRODUCT_KEY_NAME, "");
                String deviceKey = ParamsValueUtils.getString(deviceMap, DEVICE_KEY_NAME, "");
                ServiceRegistry.getService(WebSocketClient.class).unsubscribe(deviceKey, productKey);
            }
        }
    }

    @ReactMethod
    public void unbindDeviceWithDeviceKey(String productKey, String deviceKey, Promise promise) {
        if (processNoNetWork(promise)) return;

        QuecDeviceService.INSTANCE.unbindDevice(deviceKey, productKey, false, null,
                null, result -> {
                    if (ResponseUtils.resolveResult(promise, result, viewModel)) {
                        unbindDeviceAndUpDateHomeList(channelId);
                        ReactDeviceCache.updateSharedState(productKey, deviceKey, false);
                        ReactDeviceCache.removeSharedState(productKey, deviceKey);
                    }
                });
    }

    @ReactMethod
    public void unbindlingPureBtDevice(String productKey, String deviceKey, boolean isBle, String userId, String bleData, Promise promise) {
        QuecDeviceModel mOneDeviceModel = new DeviceModel();
        mOneDeviceModel.setProductKey(productKey);
        mOneDeviceModel.setDeviceKey(deviceKey);
        QuecDeviceService.INSTANCE.batchUnbindDevice(isBle, Collections.singletonList(mOneDeviceModel), result -> {
            if (result.isSuccess()) {
                Logger2.debug(TAG, "解绑设备成功");
                promise.resolve(Arguments.createMap());
            } else {
                promise.reject("-3", result.getMsg());
                Logger2.error(TAG, "" + result.getMsg());
            }
        });
    }

    @ReactMethod
    public void updateDeviceName(String productKey, String deviceKey, String deviceName, Promise promise) {
        if (processNoNetWork(promise)) return;

        QuecDeviceService.INSTANCE.changeDeviceInfo(deviceName, productKey, deviceKey, result -> {
            if (ResponseUtils.resolveResult(promise, result, viewModel)) {
                updateHomeList();
            }
        });
    }

    @ReactMethod
    public void updateDeviceNameByShareUserWithDeviceName(String shareCode, String deviceName, Promise promise) {
        if (processNoNetWork(promise)) return;

        DeviceShareService.INSTANCE.changeShareDeviceName(shareCode, deviceName, result -> {
            if (ResponseUtils.resolveResult(promise, result, viewModel)) {
                updateHomeList();
            }
        });
    }

    @ReactMethod
    public void uploadDeviceHistoricalData(String productKey, String deviceKey, Promise promise) {
        QuecDeviceDataUploadManager.INSTANCE.queryDeviceData(productKey, deviceKey, getSimpleCallback(promise));
    }

    @ReactMethod
    public void writeDps(ReadableArray ids, Promise promise) {
        deviceClient.reportDataPointsSimple(DataPointParser.parseDataPoints(ids, promise), getSimpleCallback(promise));
    }

    @ReactMethod
    public void writeDpsByHttp(ReadableArray ids, ReadableArray deviceList, int transType, ReadableMap httpMap, Promise promise) {
        List<QuecIotDataPointsModel.DataModel> arrayList = new ArrayList<>(DataPointParser.parseDataPoints(ids, promise));
        List<EvteMexDevice> devices = new ArrayList<>();
        for (int i = 0; i < deviceList.size(); i++) {
            EvteMexDevice device = new EvteMexDevice();
            ReadableMap deviceMap = deviceList.getMap(i);
            if (deviceMap.hasKey(DEVICE_KEY_NAME)) {
                device.setDeviceKey(deviceMap.getString(DEVICE_KEY_NAME));
            } else {
                promise.reject("fail", "deviceKey is null");
                return;
            }

            if (deviceMap.hasKey(PRODUCT_KEY_NAME)) {
                device.setProductKey(deviceMap.getString(PRODUCT_KEY_NAME));
            } else {
                promise.reject("fail", "productKey is null");
                return;
            }
            devices.add(device);
        }

        DpsHttpExtraDataBean httpDataBean = new DpsHttpExtraDataBean();
        // Each HTTP option is copied only when the key is present, so absent keys keep the bean's
        // own defaults.
        if (httpMap.hasKey("dataFormat")) {
            httpDataBean.setDataFormat(httpMap.getInt("dataFormat"));
        }

        if (httpMap.hasKey("cacheTime")) {
            httpDataBean.setCacheTime(httpMap.getInt("cacheTime"));
        }

        if (httpMap.hasKey("isCache")) {
            httpDataBean.setIsCache(httpMap.getInt("isCache"));
        }

        if (httpMap.hasKey("isCover")) {
            httpDataBean.setCover(httpMap.getInt("isCover"));
        }

        IotChannelController.getInstance().evteMex(arrayList, devices, transType, httpDataBean, result -> {
            if (!result.successCode()) {
                // A failure with code 0 rejects with "-3" and the message. Any other failure
                // rejects with the whole result converted to a map, so JS can read all of its
                // fields.
                if (result.getCode() == 0) {
                    promise.reject("-3", result.getMsg());
                } else {
                    try {
                        String json = GsonUtils.INSTANCE.toJson2(result);
                        promise.reject("fail", ReactJsonConverter.toWritableMap(new JSONObject(json)));
                    } catch (JSONException e) {
                        promise.reject("fail", new Throwable(e));
                    }
                }
            } else {
                // On success the whole result object, not only its data, is serialized and
                // resolved as a map.
                String json = GsonUtils.INSTANCE.toJson2(result);
                try {
                    promise.resolve(ReactJsonConverter.toWritableMap(new JSONObject(json)));
                } catch (JSONException e) {
                    promise.reject("fail", new Throwable(e));
                }
            }
        });
    }

    @ReactMethod
    public void writeDpsWithExtraData(ReadableArray ids, ReadableMap maps, Promise promise) {
        deviceClient.sendDataPointsWithExtra(DataPointParser.parseDataPoints(ids, promise), getDefaultDataSendMode(), getExtraData(maps), getSimpleCallback(promise));
    }

    @ReactMethod
    public void writeDpsWithExtraDataAndMode(ReadableArray ids, ReadableMap maps, int modes, Promise promise) {
        deviceClient.sendDataPointsWithExtra(DataPointParser.parseDataPoints(ids, promise), getDataSendMode(modes), getExtraData(maps), getSimpleCallback(promise));
    }

    @ReactMethod
    public void writeDpsWithMode(ReadableArray ids, int modes, Promise promise) {
        deviceClient.sendDataPointsAsync(DataPointParser.parseDataPoints(ids, promise), getDataSendMode(modes), getSimpleCallback(promise));
    }

    @ReactMethod
    public void writeTransparent(String base64, int modes, ReadableMap maps, Promise promise) {
        byte[] dataPoints;
        try {
            dataPoints = Base64.decode(base64, Base64.DEFAULT);
        } catch (Exception e) {
            Logger2.error(TAG, e);
            promise.reject("-1", e);
            return;
        }
        deviceClient.sendTransparentData(dataPoints, getSimpleCallback(promise));
    }

    public void onDeviceInfoUpdate(ReadableMap map) {
    }

    public void onDeviceDpsUpdate(ReadableMap map) {
    }

    /**
     * Emission is deferred through waitInit, so it waits for initialize and then runs on the main
     * thread whatever thread the listener called from.
     */
    public void onDeviceConnectingState(ReadableMap map) {
        waitInit((errorResult) -> {
            ReactContext context = getReactApplicationContext();
            if (context != null && context.hasActiveCatalystInstance()) {
                context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("onDeviceConnectingState", map);
            }
        });
    }

    /**
     * Expects a "device" map with "onlineStatus", which the listener's onOnlineStateChanged
     * builds. The log line reads that value before the event is emitted.
     */
    public void onDeviceOnlineState(ReadableMap map) {
        waitInit((errorResult) -> {
            Logger2.debug(TAG, "[" + Thread.currentThread().getName() + "]" + " - send online state: " + map.getMap("device").getInt("onlineStatus"));
            ReactContext context = getReactApplicationContext();
            if (context != null && context.hasActiveCatalystInstance()) {
                context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("onDeviceOnlineState", map);
            }
        });
    }

    //region private method
    private String getChannelId(String productKey, String deviceKey) {
        return productKey + "_" + deviceKey;
    }

    /**
     * 在模块初始化完成后于主线程回调
     */
    private void waitInit(QuecSimpleCallBack callBack) {
        if (latch.getCount() <= 0L) {
            ThreadUtils.runOnMainThread(() -> callBack.onResult(new QuecResult<>(true, Integer.valueOf(0))));
            return;
        }
        ThreadUtils.runOnBackgroundThread(() -> {
            try {
                latch.await();
                ThreadUtils.runOnMainThread(() -> callBack.onResult(new QuecResult<>(true, Integer.valueOf(0))));
            } catch (Exception e) {
                Logger2.error(TAG, "waitInit error: " + e);
            }
        });
    }

    /**
     * Used by the extra-data variants that take no mode from JS.
     */
    private SendMode getDefaultDataSendMode() {
        return SendMode.QuecIotDataSendModeAuto;
    }

    /**
     * Maps 1 to WS, 2 to Wifi and 3 to BLE, and everything else to Auto. For example 0 or 4 give
     * Auto here, although disconnectChannel gives them their own meaning.
     */
    private SendMode getDataSendMode(int channelType) {
        switch (channelType) {
            case 1:
                return SendMode.QuecIotDataSendModeWS;
            case 2:
                return SendMode.QuecIotDataSendModeWifi;
            case 3:
                return SendMode.QuecIotDataSendModeBLE;
            default:
                return SendMode.QuecIotDataSendModeAuto;
        }
    }

    /**
     * Returns null when JS passes no map. Otherwise each option is applied only when it is present
     * with the right type, so {"msgId":"5"} is skipped because the value is a string, not a
     * number.
     */
    private QuecIotChannelExtraData getExtraData(ReadableMap dataMap) {
        QuecIotChannelExtraData extraData = null;
        if (dataMap != null) {
            extraData = new QuecIotChannelExtraData();
            if (dataMap.hasKey("msgId") && dataMap.getType("msgId") == ReadableType.Number) {
                extraData.setMsgId(dataMap.getInt("msgId"));
            }

            if (dataMap.hasKey("cacheTime") && dataMap.getType("cacheTime") == ReadableType.Number) {
                extraData.setCacheTime(dataMap.getInt("cacheTime"));
            }

            if (dataMap.hasKey("isCover") && dataMap.getType("isCover") == ReadableType.Boolean) {
                extraData.setCover(dataMap.getBoolean("isCover"));
            }

            if (dataMap.hasKey("isSendJson") && dataMap.getType("isSendJson") == ReadableType.Boolean) {
                extraData.setSendJson(dataMap.getBoolean("isSendJson"));
            }

        }
        return extraData;
    }

    /**
     * Changes the result's message in place. An empty message, or one containing the
     * host-resolution failure text, becomes the localized default error text.
     */
    private void checkResult(QuecResult result) {
        if (result == null) return;
        if (TextUtils.isEmpty(result.getMsg()) || result.getMsg().contains("Unable to resolve host"))
            result.setMsg(QuecBaseApp.getInstance().getString(R.string.quec_error_code_default));
    }

    /**
     * Wraps the int in a {connectingState} map and sends it through the deferred
     * onDeviceConnectingState path.
     */
    public void sendConnectingStateEvent(int connectingState) {
        Logger2.debug(TAG, "onConnectingState  " + connectingState);
        WritableMap map = Arguments.createMap();
        map.putInt("connectingState", connectingState);
        onDeviceConnectingState(map);
    }

    /**
     * Blocks the calling thread on the latch until initialize has run, with no switch to another
     * thread, unlike waitInit. An interrupt is logged and the update is not emitted.
     */
    public void onDeviceStatusUpdate(ReadableMap map) {
        try {
            latch.await();
            ReactContext context = getReactApplicationContext();
            if (context != null && context.hasActiveCatalystInstance()) {
                context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                        .emit("onDeviceStatusUpdate", map);
            }
        } catch (InterruptedException e) {
            Logger2.error(TAG, "onDeviceStatusUpdate error: " + e);
        }
    }

    /**
     * Turns an empty or host-resolution error into a new Error with the default text, and returns
     * any other throwable unchanged.
     */
    private Throwable checkError(Throwable e) {
        if (TextUtils.isEmpty(e.getMessage()) || e.getMessage().contains("Unable to resolve host")) {
            return new Error(QuecBaseApp.getInstance().getString(R.string.quec_error_code_default));
        }

        return e;
    }

    /**
     * Success passes the model to checkDevice. A failure with code 5141 in the energy-app
     * configuration posts a RefreshUnbindDeviceEvent, but only when the id differs from
     * currentNotExistDevice, so the same id is reported once.
     */
    private void checkDeviceInfoResp(QuecResult<QuecDeviceModel> result, String deviceId) {
        if (result.isSuccess()) {
            checkDevice(result.getData());
        } else if (QuecOemConfigUtil.INSTANCE.isEnergyApp() && result.getCode() == 5141) {
            if (currentNotExistDevice == null || !currentNotExistDevice.equals(deviceId)) {
                currentNotExistDevice = deviceId;
                Logger2.debug(TAG, "checkDeviceInfoRes post RefreshUnbindDeviceEvent");
                EventBus.getDefault().post(new RefreshUnbindDeviceEvent(deviceId));
            }
        }
    }

    /**
     * Returns before any channel update when there is no current device or no list. In the energy
     * app the current device is searched for in the list passed in, and only that list, by channel
     * id.
     */
    private void checkDeviceList(List<QuecDeviceModel> dataList) {
        Logger2.debug(TAG, "checkDeviceList");
        if (deviceModel == null || dataList == null) return;
        if (QuecOemConfigUtil.INSTANCE.isEnergyApp()) {
            boolean isExist = false;
            for (QuecDeviceModel device : dataList) {
                if (deviceModel.getChannelId().equals(device.getChannelId())) {
                    isExist = true;
                    break;
                }
            }

            if (!isExist) {
                Logger2.debug(TAG, "device not exist");
                // Posts the unbind refresh once per missing channel. For example, two list checks
                // in a row without the current device post one event.
                if (currentNotExistDevice == null || !currentNotExistDevice.equals(deviceModel.getChannelId())) {
                    currentNotExistDevice = deviceModel.getChannelId();
                    Logger2.debug(TAG, "post RefreshUnbindDeviceEvent");
                    EventBus.getDefault().post(new RefreshUnbindDeviceEvent(deviceModel.getChannelId()));
                }
            }
        }

        // Every returned device is passed to checkDevice, so open channels and the current model
        // take in the fresh server data.
        for (QuecDeviceModel device : dataList) {
            checkDevice(device);
        }
    }

    /**
     * Pushes the fresh model into any existing client for its channel. If it is the current
     * device, the field, the stored "quecDeviceModel" JSON and DeviceSession are all replaced, and
     * initData reads that same key at the next construction.
     */
    private void checkDevice(QuecDeviceModel model) {
        if (model != null) {
            DeviceChannel channel = DeviceClient.Companion.findClient(model.getChannelId());
            if (channel != null) {
                channel.setDevice(model);
            }

            if (deviceModel != null && deviceModel.getChannelId().equals(model.getChannelId())) {
                Logger2.debug(TAG, "update current deviceModel");
                deviceModel = model;
                String deviceData = GsonUtils.INSTANCE.toJson2(model);
                PreferenceHelper.getInstance().putString("quecDeviceModel", deviceData);
                DeviceSession.getInstance().setDevice(deviceData);
            }
        }
    }
    //endregion

    //region eventbus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object reqObj) {
        Logger2.info(TAG, "onEvent::" + GsonUtils.INSTANCE.toJson2(reqObj));
        if (reqObj instanceof SocketEvent) {
            SocketEvent socketEvent = (SocketEvent) reqObj;
            String type = socketEvent.getType();
            switch (type) {
                // The login payload must be JSON with an int "code" and a string "msg". It is
                // reshaped into {data:{code,msg}}, and a parse error is only logged.
                case "websocket_login_success":
                    Logger2.debug(TAG, "login success--:" + socketEvent.getData());
                    try {
                        JSONObject jsonObject = new JSONObject(socketEvent.getData());

                        WritableMap map = Arguments.createMap();
                        map.putInt("code", jsonObject.getInt("code"));
                        map.putString("msg", jsonObject.getString("msg"));

                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putMap("data", map);
                        onWebSocketDidOpen(writableMap);
                    } catch (Exception e) {
                        Logger2.error(TAG, e.toString());
                    }
                    break;
                // The "code" field carries the event type string itself, and the socket data
                // becomes "message".
                case "websocketERROR":
                    try {
                        WritableMap map = Arguments.createMap();
                        map.putString("code", socketEvent.getType());
                        map.putString("message", socketEvent.getData());

                        WritableMap writableMap = Arguments.createMap();
                        writableMap.putMap("data", map);
                        onWebSocketDidError(writableMap);
                    } catch (Exception e) {
                        Logger2.error(TAG, e.toString());
                    }
                    break;
            }
        } else if (reqObj instanceof SuccessEventContent) {
            // cmd_data is parsed and converted, and its "cmd" value is copied to the top level of
            // the map sent to JS.
            SuccessEventContent successEventContent = (SuccessEventContent) reqObj;
            try {
                JSONObject jsonObject = new JSONObject(successEventContent.getCmd_data());
                WritableMap map = ResponseUtils.toWritableMap(jsonObject);
                map.putString("cmd", jsonObject.getString("cmd"));
                onWebSocketDidReceiveMessage(map);
            } catch (Exception e) {
                Logger2.error(TAG, e.toString());
            }
        } else if (reqObj instanceof String) {
            // "close_panel" is only logged, and other strings are ignored.
            String action = (String) reqObj;
            switch (action) {
                case "close_panel":
                    Logger2.debug("close device module");
                    break;
            }
        } else if (reqObj instanceof QuecIotDataPointsModel) {
            QuecIotDataPointsModel updateData = (QuecIotDataPointsModel) reqObj;
            String channelId = updateData.pk + "_" + updateData.dk;

            Logger2.info(TAG, "receiveChannelId=" + channelId + ",channelId=" + this.channelId);

            // Both ids must be non-empty, so before any device has been set nothing is forwarded,
            // even for subscribed ids. The current channel is compared case-insensitively, while
            // otherChannelIds matches exactly.
            if (!TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(this.channelId) && (this.channelId.equalsIgnoreCase(channelId) || otherChannelIds.contains(channelId))) {
                // For a Verified action, dealWithVerified refreshes the current and stored model
                // before the data points reach JS.
                if (updateData.action == QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionVerified) {
                    dealWithVerified();
                }
                ReactEventSender.sendDataPoints(updateData, getReactApplicationContext());
            }
        } else if (reqObj instanceof DeviceOnlineEvent) {
            DeviceOnlineEvent onlineEvent = (DeviceOnlineEvent) reqObj;
            int onLineState = onlineEvent.getOnLineState();
            String channelId = onlineEvent.getChannelId();
            // Same filter as the data-point branch, but here the current channel must match
            // exactly, including letter case.
            if (!TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(this.channelId) && (channelId.equals(this.channelId) || otherChannelIds.contains(channelId))) {
                Logger2.debug("设备桥接收到设备列表--发来通道状态更新eventbus");
                ReactEventSender.sendChannelState(getReactApplicationContext(), onLineState);
            }
        } else if (reqObj instanceof QuecDeviceModelUpdateEvent) {
            // Makes the device in the update event the current device, which moves the channel
            // listener to that device's client.
            QuecDeviceModelUpdateEvent updateEvent = (QuecDeviceModelUpdateEvent) reqObj;
            updateDeviceModel(updateEvent.getQuecDeviceModel());
        } else if (reqObj instanceof QuecSelectedDeviceEvent) {
            QuecSelectedDeviceEvent deviceListEvent = (QuecSelectedDeviceEvent) reqObj;
            String deviceListStr = deviceListEvent.getJsonDeviceListStr();
            // A non-empty JSON list is converted and emitted as deviceAssociationSelected. A
            // JSONException is logged.
            if (!TextUtils.isEmpty(deviceListStr)) {
                try {
                    WritableArray array = ResponseUtils.toWritableArray(deviceListStr);
                    deviceAssociationSelected(array);
                } catch (JSONException e) {
                    Logger2.error(TAG, e.toString());
                }
            }
        }
    }

    /**
     * Emits only while a catalyst instance is active, with no latch wait, unlike the device status
     * and state events.
     */
    public void onWebSocketDidOpen(ReadableMap map) {
        ReactContext context = getReactApplicationContext();
        if (context != null && context.hasActiveCatalystInstance()) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("onWebSocketDidOpen", map);
        }
    }

    /**
     * Called for each SuccessEventContent after its cmd_data has been converted.
     */
    public void onWebSocketDidReceiveMessage(ReadableMap map) {
        Logger2.info(TAG, "onWebSocketDidReceiveMessage");
        ReactContext context = getReactApplicationContext();
        if (context != null && context.hasActiveCatalystInstance()) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("onWebSocketDidReceiveMessage", map);
        }
    }

    /**
     * Carries the {data:{code,message}} map built from a websocketERROR event.
     */
    public void onWebSocketDidError(ReadableMap map) {
        ReactContext context = getReactApplicationContext();
        if (context != null && context.hasActiveCatalystInstance()) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                    .emit("onWebSocketDidError", map);
        }
    }
    //endregion

    //region deviceModel option
    private void initData() {
        Logger2.debug(TAG, "reactnativeModule init");
        String deviceModelStr = PreferenceHelper.getInstance().getString("quecDeviceModel", "");
        if (TextUtils.isEmpty(deviceModelStr)) return;

        QuecDeviceModel oldDeviceModel = new Gson().fromJson(deviceModelStr, QuecDeviceModel.class);
        updateDeviceModel(oldDeviceModel);
        int onlineState = deviceClient.getConnectionState();
        if (onlineState == 0) {
            deviceClient.connect();
        }
    }

    /**
     * Takes the client's device as the current model. The stored JSON is rewritten only when its
     * channel id matches the current channelId, so a stored model for a different device is left
     * alone.
     */
    private void dealWithVerified() {
        Logger2.debug(TAG, "dealWithVerified");
        deviceModel = deviceClient.getDevice();
        String deviceModelStr = PreferenceHelper.getInstance().getString("quecDeviceModel", "");
        if (TextUtils.isEmpty(deviceModelStr)) return;

        try {
            Gson gson = new Gson();
            QuecDeviceModel oldDeviceModel = gson.fromJson(deviceModelStr, QuecDeviceModel.class);

            if (channelId.equals(oldDeviceModel.getChannelId())) {
                Logger2.debug(TAG, "update quecDeviceModel");
                PreferenceHelper.getInstance().putString("quecDeviceModel", gson.toJson(deviceClient.getDevice()));
            }
        } catch (Exception e) {
            Logger2.error(TAG, e);
        }
    }

    /**
     * Tells other parts of the app to drop the given channel from their lists.
     */
    private void unbindDeviceAndUpDateHomeList(String channelId) {
        EventBus.getDefault().post(new RefreshUnbindDeviceEvent(channelId));
    }

    private void updateHomeList() {
        EventBus.getDefault().post(new RefreshDeviceListEvent());
    }

    /**
     * A null model, or one missing either key, is ignored, and the previous device stays current.
     * Unregistering from the old client before the client is replaced keeps exactly one client
     * calling this module's listener.
     */
    private void updateDeviceModel(QuecDeviceModel deviceModel) {
        Logger2.info(TAG, "updateDeviceModel::" + GsonUtils.INSTANCE.toJson2(deviceModel));

        if (deviceModel == null) return;
        if (TextUtils.isEmpty(deviceModel.getDeviceKey()) || TextUtils.isEmpty(deviceModel.getProductKey()))
            return;

        this.deviceModel = deviceModel;
        this.currentNotExistDevice = null;
        deviceClient.unregisterListener(listener);
        deviceClient = DeviceClient.Companion.getOrCreateClient(deviceModel);
        deviceClient.registerListener(listener);
        this.channelId = deviceModel.getChannelId();

        Logger2.debug(TAG, "channelId===" + channelId);
    }
    //endregion

    //region fields
    private volatile String channelId = "";
    private QuecDeviceModel deviceModel = null;
    /**
     * A client created for empty keys, so that channel calls work before any device is selected.
     * updateDeviceModel replaces it.
     */
    private DeviceChannel deviceClient = DeviceClient.Companion.getOrCreateClient(new QuecDeviceModel("", ""));

    /**
     * Turns channel callbacks into JS events. Connecting-state and online-state changes are
     * forwarded; the removal and data-point callbacks are empty.
     */
    private final DeviceChannel.DeviceListener listener = new DeviceChannel.DeviceListener() {
        @Override
        public void onConnectingStateChanged(@NonNull QuecDeviceModel device, int connectingState) {
            sendConnectingStateEvent(connectingState);
        }

        @Override
        public void onDeviceRemoved(@NonNull QuecDeviceModel device) {
        }

        @Override
        public void onOnlineStateChanged(@NonNull QuecDeviceModel device, int onlineState) {
            // Builds a DeviceModel carrying only the keys and the new status and converts it to a
            // map under "device", with the state also as a string under "onlineState". A
            // conversion error leaves "device" out.
            Logger2.debug(TAG, "[" + Thread.currentThread().getName() + "]" + " - [" + device.getChannelId() + "] onlineUpdate: " + onlineState);
            WritableMap map = Arguments.createMap();
            map.putString("onlineState", onlineState + "");
            try {
                QuecDeviceModel deviceModel = new DeviceModel();
                deviceModel.setProductKey(device.getProductKey());
                deviceModel.setDeviceKey(device.getDeviceKey());
                deviceModel.setOnlineStatus(onlineState);
                JSONObject jsonObject = new JSONObject(GsonUtils.INSTANCE.toJson2(deviceModel));
                WritableMap writableMap = ReactJsonConverter.toWritableMap(jsonObject);
                map.putMap("device", writableMap);
            } catch (JSONException e) {
                Logger2.info(TAG, e.toString());
            }
            onDeviceOnlineState(map);
        }

        @Override
        public void onDataPointsReceived(@NonNull QuecDeviceModel device, @NonNull QuecIotDataPointsModel dataPoints) {
        }
    };

    /**
     * Routes the payload of each DeviceSession BusEvent into onEvent, so those events pass through
     * the same type dispatch as EventBus posts.
     */
    private final QuecCallback<BusEvent> deviceEventCallback;

    {
        // Assigned in an instance initializer, which runs before the constructor body, so the
        // callback is non-null when the constructor registers it.
        deviceEventCallback = event -> onEvent(event.getData());
    }
    //endregion
}
