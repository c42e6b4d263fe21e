/*
 * Bridges group features to JavaScript: fetching a group's TSL model and attribute values, opening
 * the group creation and group management screens, writing data points to a group over HTTP, and
 * pushing group rename events back to JavaScript. Most async calls settle their promise through
 * getCallback, which passes a QuecResult to ResponseUtils.resolveResult along with the shared view
 * model. The rest use inline callbacks that reject with "-3" on request errors or "-2" on JSON
 * conversion errors. The module registers on the default EventBus when it is built and unregisters
 * in invalidate, so rename events reach onGroupInfoUpdate only while this instance is live.
 */
package com.galrenex.smart.rnplugin.quecrngroupmodule;

import reactutils.DataPointParser;
import reactnative.json.ReactJsonConverter;
import com.talrotro.cardview.utils.ParamsValueUtils;

import app.family.callback2.StatusCallback;
import app.family.callback2.ResponseCallback;

import app.group.service.GroupApi;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.galrenex.app.device.bean.DpsHttpExtraDataBean;
import com.galrenex.app.device.bean.QuecProductTSLPropertyModel;
import com.galrenex.app.device.deviceservice.IDevService;
import com.galrenex.app.device.utils.ServiceLocator;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.business.group.api.GroupNameChaneEvent;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;
import com.galrenex.smart.rnplugin.quecrngroupmodule.utils.ResponseUtils;

import java.util.ArrayList;
import java.util.List;

import tsl.TslLoadCallback;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import groupapi.GroupNavigator;
import service.locator.ServiceManager;
import servicekeys.ServiceNames;

import logger.Logger2;

@ReactModule(name = "QuecRNGroupModule")
public class QuecRNGroupModule extends ReactContextBaseJavaModule {

    private static final String TAG = "QuecRNGroupModule";

    /**
     * One view model per module instance, passed along with each result or JSON response to
     * ResponseUtils.
     */
    private final QuecBaseViewModel viewModel = new QuecBaseViewModel();

    public QuecRNGroupModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Pairs with the unregister in invalidate. An instance left registered would keep
        // receiving GroupNameChaneEvent after its React context is gone.
        EventBus.getDefault().register(this);
    }

    /**
     * Builds a callback that forwards whatever QuecResult arrives to ResponseUtils.resolveResult,
     * together with this promise and the view model. Being generic lets one helper serve calls
     * with any result data type.
     */
    private <T> QuecCallback<T> getCallback(Promise promise) {
        return result -> ResponseUtils.resolveResult(promise, result, viewModel);
    }

    /**
     * Reads codeList and groupId from the argument map, each defaulting to an empty string, and
     * passes them to GroupApi.getProductTsl.
     */
    @ReactMethod
    @Deprecated
    public void getGroupBusinessAttributes(ReadableMap arg, Promise promise) {
        // 群分组
        String codeList = ParamsValueUtils.getString(arg, "codeList", "");
        String groupId = ParamsValueUtils.getString(arg, "groupId", "");
        GroupApi.INSTANCE.getProductTsl(groupId, codeList, getCallback(promise));
    }

    /**
     * Looks up the device service through ServiceLocator and settles the promise from its raw
     * response string. Request errors reject with "-3".
     */
    @ReactMethod
    @Deprecated
    public void getGroupTSL(String productKey, Promise promise) {
        // 群tsl
        ServiceLocator.getInstance().getService(IDevService.class).queryProductTSL(productKey, new ResponseCallback() {
            @Override
            public void onError(Throwable throwable) {
                promise.reject("-3", throwable);
            }

            @Override
            public void onSuccess(String s) {
                ResponseUtils.resolveJson(promise, s, viewModel);
            }
        });
    }

    /**
     * All four keys default to an empty string, so a missing key reaches queryDeviceTsl as ""
     * rather than null.
     */
    @ReactMethod
    public void getGroupTslAndAttrs(ReadableMap readableMap, Promise promise) {
        // 群分组
        String codeList = ParamsValueUtils.getString(readableMap, "codeList", "");
        String productKey = ParamsValueUtils.getString(readableMap, "productKey", "");
        String deviceKey = ParamsValueUtils.getString(readableMap, "deviceKey", "");
        String groupId = ParamsValueUtils.getString(readableMap, "groupId", "");
        GroupApi.INSTANCE.queryDeviceTsl(groupId, productKey, deviceKey, codeList, new TslLoadCallback() {
            @Override
            public void onError(Throwable throwable) {
                promise.reject("-3", throwable);
            }

            @Override
            public void onSuccess(List<QuecProductTSLPropertyModel<?>> models) {
                WritableMap map = Arguments.createMap();
                try {
                    // The models are serialized with GsonUtils and reparsed so ReactJsonConverter
                    // can build a WritableArray. The promise resolves with {data: [...]}, and a
                    // parse failure rejects with "-2" and is logged.
                    JSONArray jsonArray = new JSONArray(GsonUtils.INSTANCE.toJson2(models));
                    WritableArray writableArray = ReactJsonConverter.toWritableArray(jsonArray);
                    map.putArray("data", writableArray);
                    promise.resolve(map);
                } catch (JSONException e) {
                    promise.reject("-2", e);
                    Logger2.e(TAG, e);
                }
            }
        });
    }

    @NonNull
    @Override
    public String getName() {
        return "QuecRNGroupModule";
    }

    /**
     * Rejects with "-1" when no activity is showing. Otherwise the GroupNavigator service from
     * ServiceManager starts group creation from the device identified by uid. The promise resolves
     * {success: true} or rejects with the code and message the navigator reports.
     */
    @ReactMethod
    public void navigateToCreateGroup(String uid, Promise promise) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            Logger2.i(TAG, "activity is null");
            promise.reject("-1", "activity is null");
            return;
        }
        ((GroupNavigator) ServiceManager.getInstance().getService(activity, ServiceNames.GroupNavigator.key())).createGroupFromDevice(activity, uid, new StatusCallback() {
            @Override
            public void onFailure(int code, String msg) {
                promise.reject(String.valueOf(code), msg);
            }

            @Override
            public void onSuccess() {
                WritableMap map = Arguments.createMap();
                map.putBoolean("success", true);
                promise.resolve(map);
            }
        });
    }


    /**
     * Takes no promise, so a missing activity or a conversion failure is only logged and
     * JavaScript gets no error.
     */
    @ReactMethod
    public void goToGroupDetail(ReadableMap param) {
        Activity activity = getCurrentActivity();
        if (activity == null) {
            Logger2.i(TAG, "activity is null");
            return;
        }
        String groupJsonPram;
        try {
            // The whole parameter map is converted to a JSON string and passed unchanged to
            // GroupApi.openGroupManage.
            JSONObject jsonObject = ReactJsonConverter.toJsonObject(param);
            groupJsonPram = jsonObject.toString();
            GroupApi.INSTANCE.openGroupManage(activity, groupJsonPram);
        } catch (Exception e) {
            Logger2.e(TAG, e);
        }
    }


    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
    }

    /**
     * Runs on the main thread. Only the new name is forwarded, as {groupName: ...}.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void groupChangeEvent(GroupNameChaneEvent event) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("groupName", event.name);
        onGroupInfoUpdate(writableMap);
    }

    /**
     * Emits the map as a device event named "onGroupInfoUpdate"; JavaScript listeners subscribe by
     * that event name.
     */
    public void onGroupInfoUpdate(ReadableMap writableMap) {
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onGroupInfoUpdate", writableMap);
    }

    /**
     * The isRegistered check means a repeated invalidate does not call unregister on an instance
     * that is no longer registered.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        Logger2.d(TAG, "invalidate");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Uploads the parsed data points for groupId over HTTP. The optional map supplies the extra
     * request settings and the qos, and the result settles through getCallback.
     */
    @ReactMethod
    public void writeDpsToGroupByHttp(ReadableArray array, String groupId, ReadableMap map, Promise promise) {
        // DataPointParser receives the promise as well as the array. Its result is then copied
        // entry by entry into a new list, which is what gets uploaded.
        List<QuecIotDataPointsModel.DataModel> dataModels = DataPointParser.parseDataPoints(array, promise);
        List<QuecIotDataPointsModel.DataModel> list = new ArrayList<>();
        for (QuecIotDataPointsModel.DataModel dataModel : dataModels) {
            list.add(dataModel);
        }

        DpsHttpExtraDataBean dataBean = new DpsHttpExtraDataBean();
        // qos stays 1 when map is null or has no "qos". The integer settings default to -1 and
        // type defaults to the string "-1", so an absent key reaches the bean as -1.
        int qos = 1;
        if (map != null) {
            int cacheTime = ParamsValueUtils.getInt(map, "cacheTime", -1);
            int isCache = ParamsValueUtils.getInt(map, "isCache", -1);
            int isCover = ParamsValueUtils.getInt(map, "isCover", -1);
            int dataFormat = ParamsValueUtils.getInt(map, "dataFormat", -1);
            qos = ParamsValueUtils.getInt(map, "qos", 1);
            String type = ParamsValueUtils.getString(map, "type", "-1");
            dataBean.setCacheTime(cacheTime);
            dataBean.setCover(isCover);
            dataBean.setDataFormat(dataFormat);
            dataBean.setIsCache(isCache);
            try {
                // type is read as a string and parsed here. Text such as "abc" throws
                // NumberFormatException, which is logged and leaves the bean's type unset, while
                // the fields set above keep their values.
                dataBean.setType(Integer.parseInt(type));
            } catch (Exception e) {
                Logger2.e(TAG, e);
            }
        }

        GroupApi.INSTANCE.uploadDataPoints(list, groupId, dataBean, qos, getCallback(promise));
    }

    @ReactMethod
    public void batchWriteDpsToGroup(ReadableArray array, String productKey, ReadableMap map, Promise promise) {
        // Intentionally a no-op.
    }

}
