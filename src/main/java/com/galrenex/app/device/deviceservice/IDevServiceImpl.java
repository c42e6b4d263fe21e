/*
 * Wraps the device cloud API used by the app: nearly every method copies its arguments into a
 * string map, passes it with a URL from EndUserApiUrls and a GET, POST, PUT or DELETE constant to
 * HttpEngine.post2, and hands the raw response string or the error to the caller's callback.
 * Requests that carry objects serialize them to JSON and put the text under the single map key
 * "json". Three methods read a local cache when offline and refresh it after a successful online
 * call, keyed by pk, by pk and dk, or by uid, pk, dk and gateway. The Context overload of
 * getProductTSLValueWithProductKey chains the cached TSL and business-attribute queries and merges
 * them into one JSON array string. The class has no fields, so calls share state only through the
 * preference and cache stores they touch.
 */
package com.galrenex.app.device.deviceservice;

import static http.HttpMethod.DELETE;
import static http.HttpMethod.GET;
import static http.HttpMethod.POST;
import static http.HttpMethod.PUT;

import endpoints.EndUserApiUrls;
import eventrequest.EventListRequest;
import logger.Logger2;
import app.family.callback2.HttpEngine;
import app.family.callback2.JsonCallback;
import app.family.callback2.ResponseCallback;
import registry.ServiceRegistry;
import http.HttpMethod;
import KeyValueStore.PreferenceHelper;
import session.ServerUrls;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrenex.app.device.bean.ArraySpecs;
import com.galrenex.app.device.bean.ArrayStructSpecs;
import com.galrenex.app.device.bean.EvteMexDevice;
import com.galrenex.app.device.bean.BatchDeleteCloudTiming;
import com.galrenex.app.device.bean.BatchParam;
import com.galrenex.app.device.bean.BindingPureBtDeviceParam;
import com.galrenex.app.device.bean.BooleanSpecs;
import com.galrenex.app.device.bean.BusinessValue;
import com.galrenex.app.device.bean.CloudTiming;
import com.galrenex.app.device.bean.CloudTimingList;
import com.galrenex.app.device.bean.DeviceAssociationBean;
import com.galrenex.app.device.bean.DeviceChartListBean;
import com.galrenex.app.device.bean.DeviceCodeList;
import com.galrenex.app.device.bean.DeviceCompareBean;
import com.galrenex.app.device.bean.DeviceDisassociationBean;
import com.galrenex.app.device.bean.DeviceUpgrade;
import com.galrenex.app.device.bean.FetchPlan;
import com.galrenex.app.device.bean.ModelBasic;
import com.galrenex.app.device.bean.ModelBridgeBasic;
import com.galrenex.app.device.bean.NumSpecs;
import com.galrenex.app.device.bean.OfflineReminder;
import com.galrenex.app.device.bean.PlanUpdateStatus;
import com.galrenex.app.device.bean.PureBtDeviceBean;
import com.galrenex.app.device.bean.TSLEvent;
import com.galrenex.app.device.bean.TSLService;
import com.galrenex.app.device.bean.TextSpecs;
import com.galrenex.app.device.bean.TrackBean;
import com.galrenex.app.device.bean.UnbindingDeviceBean;
import com.galrenex.app.device.bean.UpdateGroup;
import com.galrenex.app.device.bean.UpgradeDeviceBean;
import com.galrenex.app.device.bean.UpgradePlan;
import com.galrenex.app.device.manager.DeviceModelLoader;
import com.galrenex.app.device.param.AddDeviceParam;
import com.galrenex.app.device.utils.ParamKeyConverter;
import com.galrenex.app.device.utils.ServiceLocator;
import com.galrenex.basic.common.utils.EncryptUtils;
import com.galrenex.app.device.utils.TslJsonParser;
import com.galrenex.app.device.utils.TslModelMerger;
import com.galrenex.app.quecnetwork.v2.QuecHttp;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.entity.QuecSimpleCallBack;
import com.galrenex.basic.common.utils.CacheDataUtils;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.basic.common.utils.NetworkUtils;

import io.sentry.android.core.SentryLogcatAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import tslcallback.TslCallback;
import tsl.TslLoadCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless implementation of IDevService: no instance fields exist, so one instance can serve any
 * number of concurrent calls, and each method's only lasting effects are the HTTP request it
 * issues and, for the cache-aware methods, the preference or cache entries it writes.
 */
@Deprecated
public class IDevServiceImpl implements IDevService {


    /**
     * Debug helper that logs a reason and then the current call stack, one frame per line, as
     * "fully.qualified.Class:method(Simple.java:line)". The simple name is whatever follows the
     * last dot: "a.b.C" gives "C". For a name with no dot, lastIndexOf returns -1, so the
     * substring starts at 0 and the whole name is used. Only batchUnbindingDevice calls it in this
     * class.
     */
    public static void trace(String why) {

        Logger2.debug("IDevServiceImpl", "Trace: " + why);
        // getStackTrace returns frames innermost first, so the lines are logged from the nearest
        // caller outward.
        StackTraceElement[] arr = Thread.currentThread().getStackTrace();
        for (int i = 0; i < arr.length; i++) {
            // The first four entries are dropped. How many of them belong to the stack-walking
            // call and to trace itself depends on the runtime's frame layout, so the first logged
            // frame may be the direct caller or one further out.
            if (i >= 4) {
                String packageAndClassName = arr[i].getClassName();
                String simpleClassName = packageAndClassName.substring(packageAndClassName.lastIndexOf(".") + 1);
                Logger2.debug("IDevServiceImpl", packageAndClassName + ":" + arr[i].getMethodName() + "(" + simpleClassName + ".java:" + arr[i].getLineNumber() + ")");
            }
        }
    }

    /**
     * Accepts a shared device group. shareCode is the only parameter and is sent under "shareCode"
     * with POST. As in the other plain wrappers below, the response is not parsed here: the
     * callback gets the body string exactly as post2 delivers it, and any failure reaches onError
     * unchanged.
     */
    @Override
    public void acceptDeviceGroupShare(String shareCode, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("shareCode", shareCode);
        // The anonymous JsonCallback only relays. Success and error each go to the caller's
        // ResponseCallback exactly once per post2 callback, with no logging or retry in between.
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.acceptDeviceGroupShareUrl(), POST, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Accepts a single shared device. deviceName is optional: null or "" leaves the key out of the
     * map, so the request then carries only shareCode. shareCode is put even when null, because
     * HashMap allows null values.
     */
    @Override
    public void acceptShareDevice(String shareCode, String deviceName, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        // TextUtils.isEmpty is true for both null and "", so either value omits deviceName.
        if (!TextUtils.isEmpty(deviceName))
            queryMap.put("deviceName", deviceName);
        queryMap.put("shareCode", shareCode);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.shareDeviceUrl(), POST, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }


    /**
     * Creates a cloud timing job. The CloudTiming is serialized by the device-package GsonUtils,
     * not by the basic-common one imported at the top. The text is then passed through
     * ParamKeyConverter.replaceKeyNames before it becomes the "json" entry. setCronJob uses the
     * same two-step conversion, so a change to the key mapping affects both create and update.
     */
    @Override
    public void addCornJob(CloudTiming cloudTiming, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        // The conversion order matters: replaceKeyNames works on the JSON text after
        // serialization, so it sees the field names Gson emitted.
        queryMap.put("json", ParamKeyConverter.replaceKeyNames(com.galrenex.app.device.utils.GsonUtils.toJson(cloudTiming)));
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.addCornJobUrl(), POST, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Creates a device group whose name is sent under the key "name". Nothing is checked locally,
     * so an empty or null name is passed on to post2 as is.
     */
    @Override
    public void addDeviceGroup(String groupName, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("name", groupName);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.addDeviceGroupUrl(), POST, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Adds devices to a group. The device list is serialized by a fresh Gson into a JSON array
     * under "json". The group id is not put in the map; it is appended to the URL by string
     * concatenation. For example, gid "12" produces addDeviceToGroupUrl() + "?dgid=12".
     * deleteDeviceToGroup builds its request the same way with DELETE.
     */
    @Override
    public void addDeviceToGroup(String gid, List<AddDeviceParam> deviceParamList, final ResponseCallback callback) {
        String body = new Gson().toJson(deviceParamList);
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("json", body);
        // Because dgid lives in the URL, post2 receives a URL that already has a query string,
        // plus the map with the JSON body.
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.addDeviceToGroupUrl() + "?dgid=" + gid, POST, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    @Override
    public void addDeviceUpgrade(String dgid, List<AddDeviceParam> deviceParamList, final ResponseCallback callback) {
        // The dgid argument is stored as the bean's fid. deleteDeviceUpgrade builds the identical
        // DeviceUpgrade shape, so the two calls differ only in URL and verb (POST here, DELETE
        // there).
        DeviceUpgrade deviceUpgrade = new DeviceUpgrade();
        deviceUpgrade.setFid(dgid);
        deviceUpgrade.setDeviceList(deviceParamList);
        Map<String, String> queryMap = new HashMap<String, String>();
        // fid and the device list are wrapped in a DeviceUpgrade and serialized through
        // com.galrenex.app.device.utils.GsonUtils.
        queryMap.put("json", com.galrenex.app.device.utils.GsonUtils.toJson(deviceUpgrade));
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.addDeviceUpgradeUrl(), POST, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Sends a batch payload to a list of devices. The four optional numeric settings are copied
     * into BatchParam only when greater than 0, so 0 or a negative value leaves the bean's default
     * in place. For example, cacheTime 0, isCache 1 and dataFormat 0 sets only isCache. cloudOrAi
     * is always copied, whatever its value.
     */
    @Override
    public void evteMexDevice(String data, List<EvteMexDevice> deviceList, int cacheTime, int isCache, int iscover, int dataFormat, int cloudOrAi, final ResponseCallback callback) {
        BatchParam batchParam = new BatchParam();
        batchParam.setData(data);
        batchParam.setDeviceList(deviceList);
        if (cacheTime > 0)
            batchParam.setCacheTime(cacheTime);
        if (isCache > 0)
            batchParam.setIsCache(isCache);
        if (iscover > 0)
            batchParam.setIsCover(iscover);
        if (dataFormat > 0)
            batchParam.setDataFormat(dataFormat);
        // Unlike the four fields above, type is set unconditionally, so 0 is sent as an explicit 0
        // rather than left at the bean default.
        batchParam.setType(cloudOrAi);
        // Serialized with a plain new Gson rather than the GsonUtils helpers, so any custom naming
        // those helpers apply does not affect this body.
        String body = new Gson().toJson(batchParam);
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("json", body);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.evteMexDeviceUrl(), POST, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }


    /**
     * Deletes several cloud timing jobs in one call. The BatchDeleteCloudTiming is serialized by
     * the device-package GsonUtils and sent as the "json" entry with DELETE. Unlike addCornJob and
     * setCronJob, no key renaming is applied.
     */
    @Override
    public void batchDeleteCronJob(BatchDeleteCloudTiming deleteCloudTiming, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("json", com.galrenex.app.device.utils.GsonUtils.toJson(deleteCloudTiming));
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.batchDeleteCronJobUrl(), DELETE, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Unbinds several devices at once. A raw, untyped map is used because it holds both a string
     * (fid) and a list (pkdkDtoList). The whole map is serialized into one JSON object with
     * GsonUtils.instance.toJson2. fid is included only when non-empty, so the object then carries
     * just the list.
     */
    @Override
    public void batchUnbindingDevice(String fid, List<UnbindingDeviceBean> unbindingDeviceBeans, final ResponseCallback callback) {
        Map params = new HashMap();
        if (!TextUtils.isEmpty(fid)) {
            params.put("fid", fid);
        }
        params.put("pkdkDtoList", unbindingDeviceBeans);
        Map queryMap = new HashMap();
        // The serialized object becomes the "json" value of a second, separate raw map. That
        // second map is what post2 receives.
        queryMap.put("json", GsonUtils.instance.toJson2(params));
        // Logs the call stack on every call of this method, in addition to performing the request.
        trace("batchUnbindingDevice2");
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.batchUnbindlingDeviceUrl(), DELETE, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Binds a device through a Bluetooth-obtained authCode. All four values go into the map
     * unfiltered, so null or empty arguments are passed on to post2 as they are, and the request
     * uses POST.
     */
    @Override
    public void bindDeviceByBlueTooth(String authCode, String pk, String dk, String pwd, final ResponseCallback callback) {

        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("authCode", authCode);
        queryMap.put("pk", pk);
        queryMap.put("dk", dk);
        queryMap.put("pwd", pwd);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.bindDeviceBtUrl(), POST, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Uses QuecHttp instead of HttpEngine. The parameter object is handed over directly rather
     * than flattened into a map, and the callback type differs. The simple result is rewrapped as
     * a QuecResult carrying its success flag, a fixed 0 as the second constructor argument, and
     * its code and message, so callers see no response body from this call.
     */
    @Override
    public void bindDeviceByPureBt(BindingPureBtDeviceParam param, final QuecSimpleCallBack callBack) {
        QuecHttp.INSTANCE.requestWithSimpleResultAsync(EndUserApiUrls.deviceBindingByPureBtUrl(), HttpMethod.POST, param, null, result -> callBack.onResult(new QuecResult<>(result.isSuccess(), 0, result.getCode(), result.getMsg())));
    }

    /**
     * Binds a device by Wi-Fi credentials. pk, dk and authCode are always sent; deviceName only
     * when non-empty. The capability-bitmask variants below post to the same bindDeviceWifiUrl
     * with one extra key.
     */
    @Override
    public void bindDeviceByWifi(String deviceName, String pk, String dk, String authCode, final ResponseCallback callback) {

        Map<String, String> queryMap = new HashMap<String, String>();

        queryMap.put("pk", pk);
        queryMap.put("dk", dk);
        queryMap.put("authCode", authCode);
        if (!TextUtils.isEmpty(deviceName))
            queryMap.put("deviceName", deviceName);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.bindDeviceWifiUrl(), POST, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Same request as bindDeviceByWifi plus "capabilitiesBitmask" as a decimal string; for
     * example, 5 is sent as "5". The six-argument overload near the end of the class builds the
     * same map using "" + capabilitiesBitmask, which produces identical text.
     */
    @Override
    public void bindDeviceByWifiWithCapabilitiesBitmask(String deviceName, String pk, String dk, String authCode, int capabilitiesBitmask, final ResponseCallback callback) {

        Map<String, String> queryMap = new HashMap<String, String>();

        queryMap.put("pk", pk);
        queryMap.put("dk", dk);
        queryMap.put("authCode", authCode);
        if (!TextUtils.isEmpty(deviceName))
            queryMap.put("deviceName", deviceName);
        queryMap.put("capabilitiesBitmask", String.valueOf(capabilitiesBitmask));
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.bindDeviceWifiUrl(), POST, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Binds a device by pk and sn with POST. Both values are always sent; the third value is added
     * only when non-empty.
     */
    @Override
    public void bindDeviceSn(String pk, String sn, String pwd, final ResponseCallback callback) {

        Map<String, String> queryMap = new HashMap<String, String>();

        queryMap.put("pk", pk);
        queryMap.put("sn", sn);
        if (!TextUtils.isEmpty(pwd))
            queryMap.put("deviceName", pwd);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.bindDeviceSnUrl(), POST, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Owner-side cancellation of a device share, sent with DELETE to ownerUserUnshareDeviceUrl.
     * owerUserUnshare further down sends the same single key to a different URL, so the two are
     * not interchangeable.
     */
    @Override
    public void cancelShareByOwner(String shareCode, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();

        queryMap.put("shareCode", shareCode);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.ownerUserUnshareDeviceUrl(), DELETE, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Receiver-side counterpart of cancelShareByOwner. It sends only shareCode with DELETE, but to
     * shareUserUnshareDeviceUrl; shareUserUnshare later in the class targets yet another URL.
     */
    @Override
    public void cancelShareByReceiver(String shareCode, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("shareCode", shareCode);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.shareUserUnshareDeviceUrl(), DELETE, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Renames a device with PUT. Unlike the bind methods, deviceName is put unconditionally, so an
     * empty string is sent as an empty value rather than omitted.
     */
    @Override
    public void changeDeviceInfo(final String deviceName, String pk, String dk, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("deviceName", deviceName);
        queryMap.put("pk", pk);
        queryMap.put("dk", dk);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.setDeviceInfoUrl(), PUT, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Renames a shared device from the receiving side with PUT. dname goes under "deviceName" next
     * to shareCode, and neither value is filtered.
     */
    @Override
    public void changeShareDeviceName(String dname, String shareCode, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("deviceName", dname);
        queryMap.put("shareCode", shareCode);

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.changeShareDeviceNameUrl(), PUT, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Sends pk and dk with POST to closeFinishTipsUrl. The parameter order is (dk, pk), the
     * reverse of many other methods, but the map keys are fixed by name, so swapped arguments
     * would reach the server under the wrong keys.
     */
    @Override
    public void closeFinishTips(String dk, String pk, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("pk", pk);
        queryMap.put("dk", dk);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.closeFinishTipsUrl(), POST, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Deletes a device group with DELETE; the gid argument is sent under "dgid". No other key is
     * sent.
     */
    @Override
    public void deleteDeviceGroup(String gid, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("dgid", gid);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.deleteDeviceGroupUrl(), DELETE, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Removes devices from a group. This mirrors addDeviceToGroup: the list becomes a JSON array
     * under "json", and dgid is appended to the URL rather than put in the map, but the verb is
     * DELETE.
     */
    @Override
    public void deleteDeviceToGroup(String gid, List<AddDeviceParam> paramList, final ResponseCallback callback) {
        String body = new Gson().toJson(paramList);
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("json", body);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.deleteDeviceToGroupUrl() + "?dgid=" + gid, DELETE, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Reverses addDeviceUpgrade with the same DeviceUpgrade body (fid plus device list), sent with
     * DELETE to deleteDeviceUpgradeUrl.
     */
    @Override
    public void deleteDeviceUpgrade(String fid, List<AddDeviceParam> deviceParamList, final ResponseCallback callback) {
        DeviceUpgrade deviceUpgrade = new DeviceUpgrade();
        deviceUpgrade.setFid(fid);
        deviceUpgrade.setDeviceList(deviceParamList);
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("json", com.galrenex.app.device.utils.GsonUtils.toJson(deviceUpgrade));
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.deleteDeviceUpgradeUrl(), DELETE, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Fetches association configuration with GET. The pk argument is sent under "productKey", the
     * long key name, unlike the many methods that send "pk".
     */
    @Override
    public void deviceAssociationConfig(String pk, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("productKey", pk);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.associationConfigsUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Posts an association request. Note that two GsonUtils classes are in use: the imported
     * basic-common one (GsonUtils.instance.toJson2) here, and the device-utils one, always written
     * fully qualified, elsewhere.
     */
    @Override
    public void deviceAssociationWithList(DeviceAssociationBean bean, final ResponseCallback callback) {
        String body = GsonUtils.instance.toJson2(bean);
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("json", body);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.associationUrl(), POST, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Removes an association. It uses the same toJson2 body pattern as deviceAssociationWithList,
     * but sends it with DELETE to disassociationUrl.
     */
    @Override
    public void deviceDisassociation(DeviceDisassociationBean bean, final ResponseCallback callback) {
        String body = GsonUtils.instance.toJson2(bean);
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("json", body);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.disassociationUrl(), DELETE, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Lists the users a device group is shared with, using GET with "dgid" as the only parameter.
     */
    @Override
    public void deviceGroupShareUserList(String dgid, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("dgid", dgid);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.deviceGroupShareUserListUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Fetches panel translation resources by panelId with GET; no language is sent from here.
     */
    @Override
    public void getAppPanelI18n(String panelId, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("panelId", panelId);

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getAppPanelI18nUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Reads the automatic-upgrade switch with GET. The parameters are again ordered (dk, pk).
     * setAutoUpgradeSwitch writes the same setting with PUT and an extra "autoUpgrade" value.
     */
    @Override
    public void getAutoUpgradeSwitch(String dk, String pk, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("pk", pk);
        queryMap.put("dk", dk);

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getAutoUpgradeSwitchUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Posts a JSON array of UpgradeDeviceBean to getBatchUpgradeDetailsAltUrl. This is a different
     * endpoint and verb from getLatestUpgradeDetails, which GETs getBatchUpgradeDetailsUrl for one
     * device.
     */
    @Override
    public void getBatchUpgradeDetailsWithList(List<UpgradeDeviceBean> bean, final ResponseCallback callback) {
        String body = new Gson().toJson(bean);
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("json", body);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getBatchUpgradeDetailsAltUrl(), POST, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Posts the app id, type and version as three plain map entries with POST. The result string
     * is whatever oemAppVersionCheckUrl returns.
     */
    @Override
    public void getCheckOemAppVersion(String appId, String appType, String appVersion, final ResponseCallback callback) {

        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("appId", appId);
        queryMap.put("appType", appType);
        queryMap.put("appVersion", appVersion);

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.oemAppVersionCheckUrl(), POST, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Fetches one cloud timing job with GET; the id argument is sent under the key "ruleId".
     */
    @Override
    public void getCronJobInfo(String id, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("ruleId", id);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getCronJobInfoUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Lists cloud timing jobs with GET. The CloudTimingList is flattened into a string map by the
     * device-package GsonUtils.toStringMap, and then its keys are renamed by
     * ParamKeyConverter.replaceMapKeys. The resulting map is sent directly, so every entry
     * toStringMap produces becomes a request parameter under its converted name.
     */
    @Override
    public void getCronJobList(CloudTimingList cloudTimingList, final ResponseCallback callback) {
        Map<String, String> queryMap = ParamKeyConverter.replaceMapKeys(com.galrenex.app.device.utils.GsonUtils.toStringMap(cloudTimingList));

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getCronJobListUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Queries association info with GET. All four values are sent without filtering. codeList
     * arrives already joined into one string here, unlike queryBusinessAttributes, which joins a
     * List itself.
     */
    @Override
    public void getDeviceAssociationInfo(String codeList, String dk, String pk, String fid, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("productKey", pk);
        queryMap.put("deviceKey", dk);
        queryMap.put("codeList", codeList);
        queryMap.put("fid", fid);

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getDeviceAssociationInfoUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Short form of getDeviceInfoByBinding. It forwards dk and the check flag as null, so the
     * five-argument overload sends only "pk" and, when fid is non-null, "fid".
     */
    @Override
    public void getDeviceInfoByBinding(String pk, String fid, final ResponseCallback callback) {
        getDeviceInfoByBinding(pk, null, fid, null, callback);
    }

    /**
     * Lists the user's devices that are not in group dgid. page and pageSize are always sent, even
     * when 0, unlike getGatewayChildList, which omits them when not positive.
     */
    @Override
    public void getDeviceListByNotInDeviceGroup(int page, int pageSize, String dgid, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("dgid", dgid);
        queryMap.put("page", String.valueOf(page));
        queryMap.put("pageSize", String.valueOf(pageSize));

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getDeviceListByNotInDeviceGroupUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Lists the users a single device is shared with, using GET with pk and dk as the only
     * parameters.
     */
    @Override
    public void getDeviceShareUserList(String pk, String dk, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("pk", pk);
        queryMap.put("dk", dk);

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.deviceShareUserListUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Reads the device time zone with GET. setDeviceTimeZone writes it with PUT and adds timeZone
     * and an optional timeZoneId.
     */
    @Override
    public void getDeviceTimeZone(String pk, String dk, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("pk", pk);
        queryMap.put("dk", dk);

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getDeviceTimeZoneUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Fetches the upgrade plan with GET. dk and pk go under "deviceKey" and "productKey", and
     * "upgradeFinishTips" is always sent as the fixed text "1"; callers cannot change it.
     */
    @Override
    public void getDeviceUpgradePlan(String dk, String pk, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("deviceKey", dk);
        queryMap.put("productKey", pk);
        queryMap.put("upgradeFinishTips", "1");

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getDeviceUpgradePlanUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Lists the child devices of a gateway with GET. The paging values are sent only when greater
     * than 0. For example, p 0 and size 20 send only pageSize=20, and p 0 and size 0 send neither
     * key.
     */
    @Override
    public void getGatewayChildList(String pk, String dk, int p, int size, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("pk", pk);
        queryMap.put("dk", dk);
        if (p > 0)
            queryMap.put("page", String.valueOf(p));
        if (size > 0)
            queryMap.put("pageSize", String.valueOf(size));

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getGatewayDeviceChildListUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Cached variant of getGatewayChildList. The online decision comes from the stored preference
     * "isOnline" (default false), not from a live network check as in the other cache-aware
     * methods. When offline, it answers from the preference entry for this pk and dk; when online,
     * it requests and then stores the response.
     */
    @Override
    public void getGatewayChildListWithCache(String pk, String dk, int p, int size, final ResponseCallback callback)
    {
        // A missing preference counts as offline, so before anything writes "isOnline" the method
        // only reads the cache and never issues a request.
        boolean isOnline = PreferenceHelper.getInstance().get("isOnline", false);
        if (!isOnline)
        {
            // The cache key is built from pk and dk only. For example, pk "A" and dk "B" give
            // "device_gate_way_list_A_B", so different pages of the same gateway share one entry.
            String key = "device_gate_way_list_" + pk + "_" + dk;
            String data = PreferenceHelper.getInstance().get(key, "");
            if (!TextUtils.isEmpty(data))
            {
                // Offline always ends in onSuccess: the cached text when present, otherwise "".
                // onError is never called on this path, so callers must treat "" as "no data".
                callback.onSuccess(data);
            } else
            {
                callback.onSuccess("");
            }
        } else
        {
            Map<String, String> queryMap = new HashMap<String, String>();
            queryMap.put("pk", pk);
            queryMap.put("dk", dk);
            if (p > 0)
                queryMap.put("page", String.valueOf(p));
            if (size > 0)
                queryMap.put("pageSize", String.valueOf(size));

            ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getGatewayDeviceChildListUrl(), GET, queryMap, new JsonCallback<String>() {
                @Override
                public void onError(Throwable t) {
                    callback.onError(t);
                }

                @Override
                public void onSuccess(String s) {
                    // The caller is notified before the cache write, so the stored text lags by
                    // nothing but is written after the callback returns. The raw response is
                    // stored as received, whatever page it holds, overwriting the previous entry;
                    // a failed request leaves the cache untouched.
                    callback.onSuccess(s);
                    String key = "device_gate_way_list_" + pk + "_" + dk;
                    PreferenceHelper.getInstance().put(key, s);

                }
            });
        }
    }

    /**
     * Lists the devices of group dgid with GET. pk is optional and narrows the list only when
     * non-empty; dgid, page and pageSize are always sent.
     */
    @Override
    public void getGroupDeviceList(String dgid, String pk, int page, int pageSize, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        if (!TextUtils.isEmpty(pk))
            queryMap.put("pk", pk);
        queryMap.put("dgid", dgid);
        queryMap.put("page", String.valueOf(page));
        queryMap.put("pageSize", String.valueOf(pageSize));

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getGroupDeviceListUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Fetches the latest upgrade details for one device with GET. dk and pk go under "deviceKey"
     * and "productKey", again with dk first in the parameter order.
     */
    @Override
    public void getLatestUpgradeDetails(String dk, String pk, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("productKey", pk);
        queryMap.put("deviceKey", dk);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getBatchUpgradeDetailsUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Fetches location history for the device in the TrackBean with GET. pk, dk and both
     * timestamps are always sent as the bean provides them; locateTypes, gatewayPk and gatewayDk
     * are added only when non-empty, so a direct device omits the gateway keys.
     */
    @Override
    public void getLocationHistory(TrackBean bean, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("pk", bean.getPk());
        queryMap.put("dk", bean.getDk());
        if (!TextUtils.isEmpty(bean.getLocateTypes()))
            queryMap.put("locateTypes", bean.getLocateTypes());
        queryMap.put("startTimestamp", bean.getStartTimestamp());
        queryMap.put("endTimestamp", bean.getEndTimestamp());

        if (!TextUtils.isEmpty(bean.getGatewayPk()))
            queryMap.put("gatewayPk", bean.getGatewayPk());

        if (!TextUtils.isEmpty(bean.getGatewayDk()))
            queryMap.put("gatewayDk", bean.getGatewayDk());

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getLocationHistoryUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Reads the offline-reminder setting with GET under "productKey" and "deviceKey".
     * setOfflineReminder writes it with a JSON body instead of plain keys.
     */
    @Override
    public void getOfflineReminderInfo(String pk, String dk, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("productKey", pk);
        queryMap.put("deviceKey", dk);

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getOfflineReminderInfoUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Reads the per-product limit for cloud timing jobs with GET, sending pk as the only
     * parameter.
     */
    @Override
    public void getProductCornJobLimit(String pk, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("pk", pk);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getProductCornJobLimitUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Fetches product documentation from getProductManualUrl with GET, sending pk as the only
     * parameter.
     */
    @Override
    public void getProductDescription(String pk, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("pk", pk);

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getProductManualUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Rebuilds the TSL model from the local cache only, with no network. The cached envelope must
     * hold an int "code" and, for 200, a "data" object with optional "properties", "events" and
     * "services" arrays. The callback always gets three non-null lists, and onError is never used.
     */
    @Override
    public void getProductTSLFromLocalCache(String productKey, final TslCallback callback) {
        // This reads the same getHomeCache(productKey) entry that queryProductTSLWithCache fills
        // with saveHomeCache after a successful online query.
        String result = CacheDataUtils.getHomeCache(productKey);
        try {
            // If the cached text cannot be parsed, parsing throws. getInt also throws when "code"
            // is missing. Both land in the catch below and produce three empty lists.
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.getInt("code");
            if (code == 200) {
                // A 200 response without a "data" object leaves prototype null, and the next
                // line's NullPointerException is caught the same way as a parse error.
                JSONObject prototype = jsonObject.optJSONObject("data");
                JSONArray p = prototype.optJSONArray("properties");
                JSONArray e = prototype.optJSONArray("events");
                JSONArray s = prototype.optJSONArray("services");
                List<ModelBasic> properties = null;
                List<TSLEvent> events = null;
                List<TSLService> services = null;
                // Properties go through TslJsonParser.parseModelList, while events and services
                // are plain Gson conversions into bean lists.
                if (p != null && p.length() > 0) {
                    properties = TslJsonParser.parseModelList(p);
                }

                if (e != null && e.length() > 0) {
                    Type entityType = new TypeToken<List<TSLEvent>>() {
                    }.getType();
                    events = new Gson().fromJson(e.toString(), entityType);
                }
                if (s != null && s.length() > 0) {
                    Type entityType = new TypeToken<List<TSLService>>() {
                    }.getType();
                    services = new Gson().fromJson(s.toString(), entityType);
                }

                // Missing arrays leave a list null and an absent array yields an empty list; both
                // are normalized here. For example, data {"properties":[...]} yields the parsed
                // properties plus empty events and services.
                if (events == null || events.size() == 0) {
                    events = new ArrayList<>();
                }
                if (properties == null || properties.size() == 0) {
                    properties = new ArrayList<>();
                }
                if (services == null || services.size() == 0) {
                    services = new ArrayList<>();
                }
                // The raw List cast only satisfies the callback's declared element type. The
                // ModelBasic objects are passed as they are, without conversion.
                callback.onSuccess((List) properties, events, services);
            } else {
                // A non-200 code is reported as success with three empty lists, the same as an
                // empty model. Callers cannot tell the two apart.
                callback.onSuccess(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
            }
        } catch (Exception jsonError) {
            callback.onSuccess(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
            Logger2.error("IDevServiceImpl", jsonError);
        }
    }

    /**
     * Builds and runs a DeviceModelLoader. The arguments are mapped as they stand: productKey to
     * setProductKey2, serverZone to setDeviceType, iccid to setDeviceKey, firmwareVer to
     * setVersion, appDisable to setFilterList and appParams to setAttributeIds2. All loading and
     * callback work happens inside load().
     */
    @Override
    public void getProductTSLValueWithProductKey(String iccid, String productKey, String firmwareVer, String serverZone, List<String> appDisable, List<String> appParams, TslLoadCallback callback) {
        new DeviceModelLoader.Builder().setProductKey2(productKey).setDeviceType(serverZone).setDeviceKey(iccid).setVersion(firmwareVer).setFilterList(appDisable).setAttributeIds2(appParams).setCallback2(callback).build().load();
    }

    /**
     * Two-stage merge. It fetches the product TSL (cached or online), parses its properties, then
     * fetches business attribute values and produces a JSON array string in which properties with
     * a business value carry attributeValue and the rest do not. Missing data at either stage
     * gives onSuccess(""), a non-200 business reply gives onError with its msg, and any parse or
     * cast exception gives onError.
     */
    @Override
    @Deprecated
    public void getProductTSLValueWithProductKey(Context mContext, String productKey, String deviceKey, String gatewayPk, String gateWayDk, ResponseCallback callback) {
        // The service comes from ServiceLocator rather than this instance, so whichever
        // IDevService is registered there performs both nested queries.
        IDevService iDevService = ServiceLocator.getInstance().getService(IDevService.class);
        iDevService.queryProductTSLWithCache(mContext, productKey, new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                Logger2.debug("IDevServiceImpl", "queryProductTSLWithCache onSuccess");
                try {
                    JSONObject dataJson = new JSONObject(result);
                    // optInt returns 0 when "code" is absent, so a reply without a code takes the
                    // non-200 branch and yields onSuccess("") rather than an exception.
                    int code = dataJson.optInt("code");
                    if (code == 200) {
                        JSONObject data = dataJson.optJSONObject("data");
                        // An empty or missing "data" object ends the call with onSuccess(""), and
                        // the business-attribute request is never issued.
                        if (null == data || data.length() == 0) {
                            callback.onSuccess("");
                            return;
                        }
                        // Called for its side effects only, before parsing; nothing here uses a
                        // result from it.
                        TslModelMerger.loadProductTsl(productKey);
                        // getJSONArray, unlike optJSONArray, throws when "properties" is missing.
                        // The catch at the end turns that into onError, whereas
                        // getProductTSLWithCache would report empty lists.
                        JSONArray properties = data.getJSONArray("properties");
                        List<ModelBasic> modelBasicList = TslJsonParser.parseModelList(properties);
                        // Both lists stay empty. queryBusinessAttributesWithCache omits codeList
                        // and type for empty lists, so the request asks for every business
                        // attribute of the device.
                        List<String> codeList = new ArrayList<>();
                        List<String> typeList = new ArrayList<>();
                        iDevService.queryBusinessAttributesWithCache(mContext, codeList, productKey, deviceKey, typeList, gatewayPk, gateWayDk, new ResponseCallback() {
                            @Override
                            public void onError(Throwable t) {
                                Logger2.error("IDevServiceImpl", t);
                                callback.onError(t);
                            }

                            @Override
                            public void onSuccess(String s) {
                                Logger2.debug("IDevServiceImpl", "queryBusinessAttributesWithCache onSuccess");

                                try {
                                    // queryBusinessAttributesWithCache answers "" when offline
                                    // with no cached data, and that ends the merge here as
                                    // onSuccess("").
                                    if (TextUtils.isEmpty(s)) {
                                        callback.onSuccess("");
                                        return;
                                    }
                                    JSONObject bussinessJsonObject = new JSONObject(s);
                                    if (null == data || data.length() == 0) {
                                        callback.onSuccess("");
                                        return;
                                    }
                                    int code = bussinessJsonObject.optInt("code");
                                    if (code == 200) {
                                        // A 200 reply with empty or missing "data" also ends as
                                        // onSuccess(""), without emitting the bare TSL properties.
                                        JSONObject businessData = bussinessJsonObject.optJSONObject("data");
                                        if (null == businessData || businessData.length() == 0) {
                                            callback.onSuccess("");
                                            return;
                                        }
                                        JSONArray businessPropertiesJsonArray = businessData.optJSONArray("customizeTslInfo");
                                        Type entityBusinessType = new TypeToken<List<BusinessValue>>() {
                                        }.getType();
                                        // A missing or empty "customizeTslInfo" leaves this list
                                        // empty. Then nothing is removed below, and every property
                                        // takes the no-value path.
                                        List<BusinessValue> businessValueList = new ArrayList<>();
                                        if (businessPropertiesJsonArray != null && businessPropertiesJsonArray.length() > 0) {
                                            businessValueList = new Gson().fromJson(businessPropertiesJsonArray.toString(), entityBusinessType);
                                        }
                                        //移除公版和业务属性重合中的公版属性
                                        List<ModelBasic> newCopyList = new ArrayList<>();
                                        // The copy is needed because modelBasicList is scanned
                                        // again in the matching loop below. Removal must therefore
                                        // happen on a separate list, and through Iterator.remove,
                                        // since removing inside a for-each would throw
                                        // ConcurrentModificationException. For example, property
                                        // codes [a, b, c] with business codes [b] leave [a, c].
                                        newCopyList.addAll(modelBasicList);
                                        Log.d("IDevServiceImpl", "newCopyList s1--:" + newCopyList.size());
                                        Iterator<BusinessValue> businessIterator = businessValueList.iterator();
                                        while (businessIterator.hasNext()) {
                                            BusinessValue bv = businessIterator.next();
                                            String resourceCode = bv.getResourceCode();
                                            Iterator<ModelBasic> iterator = newCopyList.iterator();
                                            while (iterator.hasNext()) {
                                                ModelBasic modelBasic = iterator.next();
                                                String attributeCode = modelBasic.getCode();
                                                // Every property code is compared with equals on the
                                                // property side. All codes from the TSL must
                                                // therefore be non-null, or the exception ends the
                                                // merge as onError.
                                                if (attributeCode.equals(resourceCode)) {
                                                    iterator.remove();
                                                }
                                            }
                                        }
                                        Log.d("IDevServiceImpl", "newCopyList s2--:" + newCopyList.size());
                                        List<ModelBridgeBasic> list = new ArrayList<>();
                                        // Output order is fixed here: matched business values come
                                        // first, in business-list order, followed by the remaining
                                        // properties in TSL order. A business value whose
                                        // resourceCode matches no property produces nothing, and a
                                        // code duplicated in the TSL produces one entry per
                                        // duplicate.
                                        for (BusinessValue businessValue : businessValueList) {
                                            // The branch is chosen by the business value's own
                                            // dataType, while the bridge records the property's
                                            // dataType. A business dataType outside BOOL, ENUM,
                                            // INT, FLOAT, DOUBLE, DATE, TEXT, ARRAY and STRUCT
                                            // adds no entry at all.
                                            String dataType = businessValue.getDataType();
                                            String resourceCode = businessValue.getResourceCode();
                                            for (ModelBasic entity : modelBasicList) {
                                                if (resourceCode.equals(entity.getCode())) {
                                                    ModelBridgeBasic bridgeBasic = new ModelBridgeBasic();
                                                    bridgeBasic.setId(entity.getId());
                                                    bridgeBasic.setCode(entity.getCode());
                                                    bridgeBasic.setName(entity.getName());
                                                    bridgeBasic.setSubType(entity.getSubType());
                                                    bridgeBasic.setDataType(entity.getDataType());


                                                    //拼接成app 接口定义的json数组
                                                    if (dataType.equals("BOOL") || dataType.equals("ENUM")) {
                                                        // BOOL and ENUM keep the property's whole specs list
                                                        // (every option). The numeric and TEXT branches
                                                        // below keep only the first spec, cast to the
                                                        // concrete specs class.
                                                        bridgeBasic.setSpecs(entity.getSpecs());
                                                        // The business value is stored as text exactly as
                                                        // received through getResourceValce. It is converted
                                                        // to a number, boolean or nested JSON only in the
                                                        // serialization pass.
                                                        bridgeBasic.setAttributeValue(businessValue.getResourceValce());
                                                        list.add(bridgeBasic);
                                                    } else if (dataType.equals("INT") || dataType.equals("FLOAT") || dataType.equals("DOUBLE")) {
                                                        List<NumSpecs> specs = new ArrayList<>();
                                                        // get(0) assumes at least one spec. An empty specs
                                                        // list or a spec of another class throws, and the
                                                        // merge ends in onError.
                                                        specs.add((NumSpecs) entity.getSpecs().get(0));
                                                        bridgeBasic.setSpecs(specs);
                                                        bridgeBasic.setAttributeValue(businessValue.getResourceValce());
                                                        list.add(bridgeBasic);
                                                    } else if (dataType.equals("DATE")) {
                                                        // DATE entries carry a value but no specs, and are
                                                        // serialized later with attributeValue only.
                                                        bridgeBasic.setAttributeValue(businessValue.getResourceValce());

                                                        list.add(bridgeBasic);
                                                    } else if (dataType.equals("TEXT")) {
                                                        List<TextSpecs> textSpecs = new ArrayList<>();
                                                        textSpecs.add(((TextSpecs) entity.getSpecs().get(0)));
                                                        bridgeBasic.setSpecs(textSpecs);
                                                        bridgeBasic.setAttributeValue(businessValue.getResourceValce());

                                                        list.add(bridgeBasic);
                                                    } else if (dataType.equals("ARRAY")) {
                                                        // The first spec of an ARRAY property must be an
                                                        // ArraySpecs. When its element dataType is "STRUCT"
                                                        // it must also be an ArrayStructSpecs, or the cast
                                                        // on the next lines throws.
                                                        ArraySpecs entityAr = (ArraySpecs) entity.getSpecs().get(0);
                                                        if ("STRUCT".equals(entityAr.dataType)) {
                                                            //数组中含有struct类型的处理

                                                            ArrayStructSpecs ars = (ArrayStructSpecs) entityAr;
                                                            List<ArrayStructSpecs> specs = new ArrayList<>();
                                                            specs.add(ars);

                                                            bridgeBasic.setSpecs(specs);
                                                            bridgeBasic.setAttributeValue(businessValue.getResourceValce());

                                                            list.add(bridgeBasic);
                                                        } else {
                                                            List<ArraySpecs> arraySpecs = new ArrayList<>();

                                                            arraySpecs.add(entityAr);
                                                            bridgeBasic.setSpecs(arraySpecs);
                                                            bridgeBasic.setAttributeValue(businessValue.getResourceValce());

                                                            list.add(bridgeBasic);
                                                        }

                                                    } else if (dataType.equals("STRUCT")) {
                                                        // For STRUCT properties the specs are the member
                                                        // definitions, and the business value is a JSON
                                                        // object text keyed by member code. For example,
                                                        // '{"m1":"5"}' with members m1 (INT) and m2 (TEXT)
                                                        // gives m1 the value "5" and m2 no value.
                                                        List<ModelBasic> entityStruct = entity.getSpecs();
                                                        List<Object> structList = new ArrayList<>();

                                                        // The value must be a JSON object text. An empty or
                                                        // non-object value throws here, and the whole merge
                                                        // ends in onError.
                                                        JSONObject jsonObjectStruct = new JSONObject(businessValue.getResourceValce());

                                                        // Members whose dataType is not one of BOOL, ENUM,
                                                        // INT, FLOAT, DOUBLE, DATE or TEXT are skipped in
                                                        // both branches, so nested arrays or structs inside
                                                        // a struct do not appear in the output.
                                                        for (ModelBasic ba : entityStruct) {
                                                            ModelBridgeBasic bridgeBasicStruct = new ModelBridgeBasic();
                                                            String memberCode = ba.getCode();
                                                            boolean isContainKey = jsonObjectStruct.has(memberCode);
                                                            if (isContainKey) {
                                                                bridgeBasicStruct.setId(ba.getId());
                                                                bridgeBasicStruct.setCode(ba.getCode());
                                                                bridgeBasicStruct.setName(ba.getName());
                                                                bridgeBasicStruct.setDataType(ba.getDataType());
                                                                // getString coerces numbers and booleans in the JSON
                                                                // to text. For example, {"m1":5} stores "5", which
                                                                // the serializer later parses back according to the
                                                                // member type.
                                                                bridgeBasicStruct.setAttributeValue(jsonObjectStruct.getString(memberCode));

                                                                String dataTypeStruct = ba.getDataType();

                                                                if (dataTypeStruct.equals("BOOL") || dataTypeStruct.equals("ENUM")) {
                                                                    bridgeBasicStruct.setSpecs(ba.getSpecs());
                                                                    structList.add(bridgeBasicStruct);
                                                                } else if (dataTypeStruct.equals("INT") || dataTypeStruct.equals("FLOAT") || dataTypeStruct.equals("DOUBLE")) {
                                                                    List<NumSpecs> specsStruct = new ArrayList<>();
                                                                    specsStruct.add((NumSpecs) ba.getSpecs().get(0));
                                                                    bridgeBasicStruct.setSpecs(specsStruct);
                                                                    structList.add(bridgeBasicStruct);
                                                                } else if (dataTypeStruct.equals("DATE")) {
                                                                    structList.add(bridgeBasicStruct);
                                                                } else if (dataTypeStruct.equals("TEXT")) {
                                                                    List<TextSpecs> specsTextStruct = new ArrayList<>();
                                                                    specsTextStruct.add(((TextSpecs) ba.getSpecs().get(0)));
                                                                    bridgeBasicStruct.setSpecs(specsTextStruct);
                                                                    structList.add(bridgeBasicStruct);

                                                                }
                                                            } else {
                                                                // Members absent from the business value are built
                                                                // the same way, except that no attribute value is
                                                                // set. The serializer then omits their
                                                                // attributeValue.
                                                                bridgeBasicStruct.setId(ba.getId());
                                                                bridgeBasicStruct.setCode(ba.getCode());
                                                                bridgeBasicStruct.setName(ba.getName());
                                                                bridgeBasicStruct.setDataType(ba.getDataType());

                                                                String dataTypeStruct = ba.getDataType();

                                                                if (dataTypeStruct.equals("BOOL") || dataTypeStruct.equals("ENUM")) {
                                                                    bridgeBasicStruct.setSpecs(ba.getSpecs());
                                                                    structList.add(bridgeBasicStruct);
                                                                } else if (dataTypeStruct.equals("INT") || dataTypeStruct.equals("FLOAT") || dataTypeStruct.equals("DOUBLE")) {
                                                                    List<NumSpecs> specsStruct = new ArrayList<>();
                                                                    specsStruct.add((NumSpecs) ba.getSpecs().get(0));
                                                                    bridgeBasicStruct.setSpecs(specsStruct);
                                                                    structList.add(bridgeBasicStruct);
                                                                } else if (dataTypeStruct.equals("DATE")) {
                                                                    structList.add(bridgeBasicStruct);
                                                                } else if (dataTypeStruct.equals("TEXT")) {
                                                                    List<TextSpecs> specsTextStruct = new ArrayList<>();
                                                                    specsTextStruct.add(((TextSpecs) ba.getSpecs().get(0)));
                                                                    bridgeBasicStruct.setSpecs(specsTextStruct);
                                                                    structList.add(bridgeBasicStruct);
                                                                }
                                                            }

                                                        }
                                                        // The struct's specs become the list of member
                                                        // bridges. The STRUCT serialization branch below
                                                        // reads them back as ModelBridgeBasic objects, so
                                                        // the two places must agree on this shape.
                                                        bridgeBasic.setSpecs(structList);
                                                        list.add(bridgeBasic);
                                                    }


                                                }
                                            }
                                        }
                                        //未被业务属性覆盖的公版属性，不带属性值
                                        for (ModelBasic entity : newCopyList) {
                                            // The same type dispatch as the matched branch, but no
                                            // attribute value is set. These properties are
                                            // therefore serialized without attributeValue, and
                                            // types outside the handled set are left out of the
                                            // result.
                                            String dataType = entity.getDataType();
                                            ModelBridgeBasic bridgeBasic = new ModelBridgeBasic();
                                            bridgeBasic.setId(entity.getId());
                                            bridgeBasic.setCode(entity.getCode());
                                            bridgeBasic.setName(entity.getName());
                                            bridgeBasic.setSubType(entity.getSubType());
                                            bridgeBasic.setDataType(entity.getDataType());

                                            if (dataType.equals("BOOL") || dataType.equals("ENUM")) {
                                                bridgeBasic.setSpecs(entity.getSpecs());
                                                list.add(bridgeBasic);
                                            } else if (dataType.equals("INT") || dataType.equals("FLOAT") || dataType.equals("DOUBLE")) {
                                                List<NumSpecs> specs = new ArrayList<>();
                                                specs.add((NumSpecs) entity.getSpecs().get(0));
                                                bridgeBasic.setSpecs(specs);
                                                list.add(bridgeBasic);
                                            } else if (dataType.equals("DATE")) {
                                                list.add(bridgeBasic);
                                            } else if (dataType.equals("TEXT")) {
                                                List<TextSpecs> textSpecs = new ArrayList<>();
                                                textSpecs.add(((TextSpecs) entity.getSpecs().get(0)));
                                                bridgeBasic.setSpecs(textSpecs);
                                                list.add(bridgeBasic);
                                            } else if (dataType.equals("ARRAY")) {
                                                ArraySpecs entityAr = (ArraySpecs) entity.getSpecs().get(0);
                                                // Logs the array element type for every uncovered
                                                // ARRAY property before the STRUCT or plain split.
                                                SentryLogcatAdapter.d("dataType", "dataType=" + entityAr.dataType);
                                                if ("STRUCT".equals(entityAr.dataType)) {
                                                    //数组中含有struct类型的处理
                                                    ArrayStructSpecs ars = (ArrayStructSpecs) entityAr;
                                                    List<ArrayStructSpecs> specs = new ArrayList<>();
                                                    specs.add(ars);
                                                    bridgeBasic.setSpecs(specs);
                                                    list.add(bridgeBasic);
                                                } else {
                                                    List<ArraySpecs> arraySpecs = new ArrayList<>();
                                                    arraySpecs.add(entityAr);
                                                    bridgeBasic.setSpecs(arraySpecs);
                                                    list.add(bridgeBasic);
                                                }
                                            } else if (dataType.equals("STRUCT")) {
                                                List<ModelBasic> entityStruct = entity.getSpecs();
                                                List<Object> structList = new ArrayList<>();
                                                for (ModelBasic ba : entityStruct) {
                                                    ModelBridgeBasic bridgeBasicStruct = new ModelBridgeBasic();
                                                    bridgeBasicStruct.setId(ba.getId());
                                                    bridgeBasicStruct.setCode(ba.getCode());
                                                    bridgeBasicStruct.setName(ba.getName());
                                                    bridgeBasicStruct.setDataType(ba.getDataType());
                                                    // Explicitly empty rather than unset; the serializer
                                                    // treats "" and null alike through
                                                    // TextUtils.isEmpty.
                                                    bridgeBasicStruct.setAttributeValue("");

                                                    String dataTypeStruct = ba.getDataType();

                                                    if (dataTypeStruct.equals("BOOL") || dataTypeStruct.equals("ENUM")) {
                                                        bridgeBasicStruct.setSpecs(ba.getSpecs());
                                                        structList.add(bridgeBasicStruct);
                                                    } else if (dataTypeStruct.equals("INT") || dataTypeStruct.equals("FLOAT") || dataTypeStruct.equals("DOUBLE")) {
                                                        List<NumSpecs> specsStruct = new ArrayList<>();
                                                        specsStruct.add((NumSpecs) ba.getSpecs().get(0));
                                                        bridgeBasicStruct.setSpecs(specsStruct);
                                                        structList.add(bridgeBasicStruct);
                                                    } else if (dataTypeStruct.equals("DATE")) {
                                                        structList.add(bridgeBasicStruct);
                                                    } else if (dataTypeStruct.equals("TEXT")) {
                                                        List<TextSpecs> specsTextStruct = new ArrayList<>();
                                                        specsTextStruct.add(((TextSpecs) ba.getSpecs().get(0)));
                                                        bridgeBasicStruct.setSpecs(specsTextStruct);
                                                        structList.add(bridgeBasicStruct);
                                                    }
                                                }
                                                bridgeBasic.setSpecs(structList);
                                                list.add(bridgeBasic);
                                            }
                                        }
                                        Log.d("IDevServiceImpl", "size--:" + list.size());

                                        // Serialization pass. Each bridge becomes an object with
                                        // id, name, code, dataType and subType, followed by a
                                        // type-specific attributeValue and specs. Entries whose
                                        // dataType falls through every branch are not added to
                                        // jsonArray.
                                        JSONArray jsonArray = new JSONArray();
                                        for (ModelBridgeBasic bridgeBasic : list) {
                                            String dataType = bridgeBasic.getDataType();

                                            JSONObject entityJsonObject = new JSONObject();
                                            entityJsonObject.put("id", bridgeBasic.getId());
                                            entityJsonObject.put("name", bridgeBasic.getName());
                                            entityJsonObject.put("code", bridgeBasic.getCode());
                                            entityJsonObject.put("dataType", bridgeBasic.getDataType());
                                            entityJsonObject.put("subType", bridgeBasic.getSubType());


                                            if (dataType.equals("BOOL") || dataType.equals("ENUM")) {
                                                List<BooleanSpecs> list1 = bridgeBasic.getSpecs();

                                                // Empty values become null. With org.json, putting a
                                                // null value removes the key, so such entries end up
                                                // with no attributeValue key rather than a JSON
                                                // null.
                                                if (TextUtils.isEmpty(bridgeBasic.getAttributeValue())) {
                                                    entityJsonObject.put("attributeValue", null);
                                                } else {
                                                    if (dataType.equals("BOOL")) {
                                                        // Boolean.parseBoolean is true only for "true" in
                                                        // any letter case. "1", "on" or "yes" all become
                                                        // false.
                                                        entityJsonObject.put("attributeValue", Boolean.parseBoolean(bridgeBasic.getAttributeValue()));
                                                    } else if (dataType.equals("ENUM")) {//ENUM
                                                        // ENUM values must be integer text. "2" becomes 2,
                                                        // while "2.0" or "on" throws NumberFormatException
                                                        // and ends the merge in onError.
                                                        entityJsonObject.put("attributeValue", Integer.parseInt(bridgeBasic.getAttributeValue()));
                                                    }
                                                }
                                                JSONArray specsJsonArray = new JSONArray();
                                                // ENUM specs are read through the same BooleanSpecs
                                                // type as BOOL. Each option becomes {dataType, name,
                                                // value}, and the elements must actually be
                                                // BooleanSpecs for the loop's implicit cast to
                                                // succeed.
                                                for (BooleanSpecs booleanSpecs : list1) {

                                                    JSONObject specsJsonObject = new JSONObject();

                                                    specsJsonObject.put("dataType", booleanSpecs.getDataType());
                                                    specsJsonObject.put("name", booleanSpecs.getName());
                                                    specsJsonObject.put("value", booleanSpecs.getValue());

                                                    specsJsonArray.put(specsJsonObject);
                                                }
                                                entityJsonObject.put("specs", specsJsonArray);

                                                jsonArray.put(entityJsonObject);
                                            } else if (dataType.equals("INT") || dataType.equals("FLOAT") || dataType.equals("DOUBLE")) {
                                                //数字json

                                                if (TextUtils.isEmpty(bridgeBasic.getAttributeValue())) {
                                                    entityJsonObject.put("attributeValue", null);
                                                } else {
                                                    if (dataType.equals("INT")) {
                                                        // INT needs plain integer text: "7" becomes 7, while
                                                        // "7.5" throws. FLOAT and DOUBLE both go through
                                                        // parseDouble and are emitted as doubles.
                                                        int attributeValue = Integer.parseInt(bridgeBasic.getAttributeValue());
                                                        entityJsonObject.put("attributeValue", attributeValue);
                                                    } else if (dataType.equals("FLOAT") || dataType.equals("DOUBLE")) {
                                                        double attributeValue = Double.parseDouble(bridgeBasic.getAttributeValue());
                                                        entityJsonObject.put("attributeValue", attributeValue);
                                                    }
                                                }
                                                List<NumSpecs> numSpecs = bridgeBasic.getSpecs();
                                                // Only the first NumSpecs was kept during the merge,
                                                // and it is emitted as a one-element specs array of
                                                // {unit, min, max, step}.
                                                NumSpecs numSpecsEntity = numSpecs.get(0);


                                                JSONArray specsJsonArray = new JSONArray();
                                                JSONObject specsJsonObject = new JSONObject();
                                                specsJsonObject.put("unit", numSpecsEntity.getUnit());
                                                specsJsonObject.put("min", numSpecsEntity.getMin());
                                                specsJsonObject.put("max", numSpecsEntity.getMax());
                                                specsJsonObject.put("step", numSpecsEntity.getStep());

                                                specsJsonArray.put(specsJsonObject);
                                                entityJsonObject.put("specs", specsJsonArray);


                                                jsonArray.put(entityJsonObject);
                                            } else if (dataType.equals("DATE")) {
                                                //时间json
                                                if (TextUtils.isEmpty(bridgeBasic.getAttributeValue())) {
                                                    entityJsonObject.put("attributeValue", null);
                                                } else {
                                                    // DATE values are copied as text without parsing or
                                                    // reformatting, and no specs key is written.
                                                    entityJsonObject.put("attributeValue", bridgeBasic.getAttributeValue());
                                                }
                                                jsonArray.put(entityJsonObject);
                                            } else if (dataType.equals("TEXT")) {
                                                if (TextUtils.isEmpty(bridgeBasic.getAttributeValue())) {
                                                    entityJsonObject.put("attributeValue", null);
                                                } else {
                                                    entityJsonObject.put("attributeValue", bridgeBasic.getAttributeValue());
                                                }
                                                // TEXT specs reduce to a single {length} object
                                                // taken from the first spec.
                                                TextSpecs textSpecs = (TextSpecs) bridgeBasic.getSpecs().get(0);

                                                JSONArray specsJsonArray = new JSONArray();
                                                JSONObject specsJsonObject = new JSONObject();
                                                specsJsonObject.put("length", textSpecs.getLength());

                                                specsJsonArray.put(specsJsonObject);
                                                entityJsonObject.put("specs", specsJsonArray);
                                                jsonArray.put(entityJsonObject);
                                            } else if (dataType.equals("ARRAY")) {
                                                Object spec = bridgeBasic.getSpecs().get(0);
                                                // An ARRAY bridge whose first spec is not an
                                                // ArraySpecs is never added to jsonArray, so it
                                                // silently disappears from the result.
                                                if (spec instanceof ArraySpecs) {
                                                    ArraySpecs arraySpecs = (ArraySpecs) spec;

                                                    if ("STRUCT".equals(arraySpecs.dataType)) {
                                                        //数组中含有struct类型的处理
                                                        ArrayStructSpecs arraySpecsStruct = (ArrayStructSpecs) arraySpecs;
                                                        List<ModelBasic> arraySpecsStructList = arraySpecsStruct.getSpecs();
                                                        JSONArray jsonArrayAttributeValueStruct = new JSONArray();

                                                        // An array-of-struct value is expected to be a JSON
                                                        // array of {id, value}, where each value is itself a
                                                        // JSON array of {id, value} member entries. For
                                                        // example, [{"id":0,"value":[{"id":1,"value":5}]}]
                                                        // with member 1 of type INT gives the same shape
                                                        // with value 5 as a number.
                                                        String attributeValue = bridgeBasic.getAttributeValue();
                                                        //数组的值
                                                        if (!TextUtils.isEmpty(attributeValue)) {
                                                            //取出二级数组中的Struct
                                                            JSONArray jsonArrayArrayStruct = new JSONArray(attributeValue);
                                                            for (int kg = 0; kg < jsonArrayArrayStruct.length(); kg++) {
                                                                //id和value


                                                                JSONObject objectStruct = (JSONObject) jsonArrayArrayStruct.get(kg);
                                                                JSONObject arraySpecsStructJsonObject = new JSONObject();
                                                                JSONArray valueStructJsonArray = new JSONArray();
                                                                arraySpecsStructJsonObject.put("id", objectStruct.getInt("id"));

                                                                // getString accepts either a string holding JSON or
                                                                // a nested array, because org.json coerces the array
                                                                // to its text, which the next step parses again.
                                                                String value2Struct = objectStruct.getString("value");


                                                                JSONArray jsonArrayStruct = new JSONArray(value2Struct);


                                                                for (int ki = 0; ki < jsonArrayStruct.length(); ki++) {
                                                                    //id和value
                                                                    JSONObject objectStruct2 = (JSONObject) jsonArrayStruct.get(ki);
                                                                    // The object is created before matching and appended
                                                                    // afterwards. An entry whose id matches no member
                                                                    // definition is therefore still written, as an empty
                                                                    // {}.
                                                                    JSONObject jsonObject2 = new JSONObject();
                                                                    int idStruct2 = objectStruct2.getInt("id");


                                                                    for (ModelBasic arraySpec : arraySpecsStructList) {

                                                                        String dataTypeStruct = arraySpec.getDataType();

                                                                        // Ids are compared as ints, so member definitions
                                                                        // and value entries must use the same numeric ids
                                                                        // for values to be emitted.
                                                                        if (arraySpec.getId() == idStruct2) {
                                                                            jsonObject2.put("id", idStruct2);
                                                                            //拼接数组中struct的value

                                                                            if (dataTypeStruct.equals("INT") || dataTypeStruct.equals("ENUM")) {
                                                                                // INT and ENUM members are read with getInt, which
                                                                                // also accepts numeric text. BOOL goes through
                                                                                // parseBoolean, FLOAT and DOUBLE through
                                                                                // parseDouble, and every other type is copied as
                                                                                // text.
                                                                                jsonObject2.put("value", objectStruct2.getInt("value"));
                                                                            } else if (dataTypeStruct.equals("BOOL")) {
                                                                                jsonObject2.put("value", Boolean.parseBoolean(objectStruct2.getString("value")));
                                                                            } else if (dataTypeStruct.equals("FLOAT") || dataTypeStruct.equals("DOUBLE")) {
                                                                                jsonObject2.put("value", Double.parseDouble(objectStruct2.getString("value")));
                                                                            } else {
                                                                                //其他的String
                                                                                jsonObject2.put("value", objectStruct2.getString("value"));
                                                                            }

                                                                        }
                                                                    }
                                                                    valueStructJsonArray.put(jsonObject2);
                                                                }

                                                                arraySpecsStructJsonObject.put("value", valueStructJsonArray);


                                                                jsonArrayAttributeValueStruct.put(arraySpecsStructJsonObject);
                                                            }


                                                            entityJsonObject.put("attributeValue", jsonArrayAttributeValueStruct);
                                                        } else {
                                                            entityJsonObject.put("attributeValue", null);
                                                        }

                                                        //数组的范围
                                                        JSONArray arraySpecsJsonArray = new JSONArray();
                                                        JSONObject arraySpecsJsonObject = new JSONObject();
                                                        // size is stored as text in the specs and must be an
                                                        // integer string. Anything else throws and ends the
                                                        // merge in onError.
                                                        arraySpecsJsonObject.put("size", Integer.parseInt(arraySpecsStruct.getSize()));
                                                        arraySpecsJsonObject.put("dataType", arraySpecsStruct.getDataType());

                                                        JSONArray arraySpecsStructjsonArray = new JSONArray();

                                                        // Member specs for an array of structs are written
                                                        // like top-level specs, plus code and subType.
                                                        // Members of types other than BOOL, ENUM, INT,
                                                        // FLOAT, DOUBLE, DATE and TEXT are left out of this
                                                        // specs list.
                                                        for (ModelBasic arraySpec : arraySpecsStructList) {

                                                            String dataTypeStruct = arraySpec.getDataType();
                                                            JSONObject arraySpecsStructjsonObject = new JSONObject();

                                                            arraySpecsStructjsonObject.put("id", arraySpec.getId());
                                                            arraySpecsStructjsonObject.put("name", arraySpec.getName());
                                                            arraySpecsStructjsonObject.put("dataType", arraySpec.getDataType());
                                                            arraySpecsStructjsonObject.put("subType", arraySpec.getSubType());
                                                            arraySpecsStructjsonObject.put("code", arraySpec.getCode());

                                                            if (dataTypeStruct.equals("BOOL") || dataTypeStruct.equals("ENUM")) {


                                                                List<BooleanSpecs> arraySpecsStructList1 = arraySpec.getSpecs();

                                                                JSONArray specsJsonArray = new JSONArray();
                                                                for (BooleanSpecs booleanSpecs : arraySpecsStructList1) {

                                                                    JSONObject specsJsonObject = new JSONObject();

                                                                    specsJsonObject.put("dataType", booleanSpecs.getDataType());
                                                                    specsJsonObject.put("name", booleanSpecs.getName());
                                                                    specsJsonObject.put("value", booleanSpecs.getValue());

                                                                    specsJsonArray.put(specsJsonObject);
                                                                }
                                                                arraySpecsStructjsonObject.put("specs", specsJsonArray);
                                                                arraySpecsStructjsonArray.put(arraySpecsStructjsonObject);


                                                            } else if (dataTypeStruct.equals("INT") || dataTypeStruct.equals("FLOAT") || dataTypeStruct.equals("DOUBLE")) {

                                                                NumSpecs numSpecsEntity = (NumSpecs) arraySpec.getSpecs().get(0);


                                                                JSONArray specsJsonArray = new JSONArray();
                                                                JSONObject specsJsonObject = new JSONObject();
                                                                specsJsonObject.put("unit", numSpecsEntity.getUnit());
                                                                specsJsonObject.put("min", numSpecsEntity.getMin());
                                                                specsJsonObject.put("max", numSpecsEntity.getMax());
                                                                specsJsonObject.put("step", numSpecsEntity.getStep());

                                                                specsJsonArray.put(specsJsonObject);
                                                                arraySpecsStructjsonObject.put("specs", specsJsonArray);

                                                                arraySpecsStructjsonArray.put(arraySpecsStructjsonObject);
                                                            } else if (dataTypeStruct.equals("DATE")) {

                                                                arraySpecsStructjsonArray.put(arraySpecsStructjsonObject);
                                                            } else if (dataTypeStruct.equals("TEXT")) {
                                                                TextSpecs textSpecs = (TextSpecs) arraySpec.getSpecs().get(0);

                                                                JSONArray specsJsonArray = new JSONArray();
                                                                JSONObject specsJsonObject = new JSONObject();
                                                                specsJsonObject.put("length", textSpecs.getLength());

                                                                specsJsonArray.put(specsJsonObject);
                                                                arraySpecsStructjsonObject.put("specs", specsJsonArray);
                                                                arraySpecsStructjsonArray.put(arraySpecsStructjsonObject);
                                                            }
                                                        }
                                                        arraySpecsJsonObject.put("specs", arraySpecsStructjsonArray);
                                                        arraySpecsJsonArray.put(arraySpecsJsonObject);
                                                        entityJsonObject.put("specs", arraySpecsJsonArray);


                                                        jsonArray.put(entityJsonObject);
                                                    } else {

                                                        //数组中值的类型不是struct
                                                        //拼接数组的值
                                                        JSONArray arrayAttributeValueJsonArray = new JSONArray();

                                                        // A plain array value is expected as a JSON array of
                                                        // objects with "value" and an optional "type". For
                                                        // example, [{"value":"2","type":"t"}] with element
                                                        // type INT gives [{"id":0,"value":2,"type":"t"}].
                                                        String attributeValue = bridgeBasic.getAttributeValue();
                                                        //数组的值
                                                        if (!TextUtils.isEmpty(attributeValue)) {
                                                            //取出数组中的最外层
                                                            JSONArray jsonArrayAttributeValue = new JSONArray(attributeValue);
                                                            //arraySpecs.dataType的类型
                                                            String dataType1 = arraySpecs.getDataType();

                                                            //json对象
                                                            for (int kg = 0; kg < jsonArrayAttributeValue.length(); kg++) {
                                                                //id和value
                                                                JSONObject jsonObjectAttributeValue = (JSONObject) jsonArrayAttributeValue.get(kg);
                                                                JSONObject attributeValueJsonObject = new JSONObject();

                                                                // Elements of a plain array always get id 0; no id
                                                                // from the input is carried over.
                                                                attributeValueJsonObject.put("id", 0);
                                                                // Only INT, FLOAT and DOUBLE elements are converted.
                                                                // BOOL and every other element type are copied as
                                                                // text.
                                                                if (dataType1.equals("INT")) {
                                                                    attributeValueJsonObject.put("value", jsonObjectAttributeValue.getInt("value"));
                                                                } else if (dataType1.equals("FLOAT") || dataType1.equals("DOUBLE")) {
                                                                    attributeValueJsonObject.put("value", Double.parseDouble(jsonObjectAttributeValue.getString("value")));
                                                                } else {
                                                                    //其他的String
                                                                    attributeValueJsonObject.put("value", jsonObjectAttributeValue.getString("value"));
                                                                }

                                                                //type的类型
                                                                attributeValueJsonObject.put("type", jsonObjectAttributeValue.optString("type"));


                                                                // optString gives "" when "type" is missing, so
                                                                // every element carries a type key.
                                                                arrayAttributeValueJsonArray.put(attributeValueJsonObject);
                                                            }


                                                            entityJsonObject.put("attributeValue", arrayAttributeValueJsonArray);
                                                        } else {
                                                            entityJsonObject.put("attributeValue", null);
                                                        }

                                                        JSONArray arraySpecsJsonArray = new JSONArray();
                                                        JSONObject arraySpecsJsonObject = new JSONObject();
                                                        // Specs for a plain array hold only the size and the
                                                        // element type, with no per-element ranges.
                                                        arraySpecsJsonObject.put("size", Integer.parseInt(arraySpecs.getSize()));
                                                        arraySpecsJsonObject.put("dataType", arraySpecs.getDataType());

                                                        arraySpecsJsonArray.put(arraySpecsJsonObject);
                                                        entityJsonObject.put("specs", arraySpecsJsonArray);
                                                        jsonArray.put(entityJsonObject);
                                                    }
                                                }

                                            } else if (dataType.equals("STRUCT")) {
                                                //struct类型
                                                List<ModelBridgeBasic> structList = bridgeBasic.getSpecs();
                                                // For STRUCT, the member bridges built earlier
                                                // become the specs array. Each carries its own
                                                // attributeValue and specs, but no subType.
                                                JSONArray structListArray = new JSONArray();
                                                for (ModelBridgeBasic b : structList) {
                                                    JSONObject jsonObjectStruct = new JSONObject();
                                                    jsonObjectStruct.put("id", b.getId());
                                                    jsonObjectStruct.put("dataType", b.getDataType());
                                                    jsonObjectStruct.put("code", b.getCode());
                                                    jsonObjectStruct.put("name", b.getName());

                                                    String dataType1 = b.getDataType();


                                                    // Member serialization repeats the top-level rules:
                                                    // BOOL through parseBoolean, ENUM and INT through
                                                    // parseInt, FLOAT and DOUBLE through parseDouble,
                                                    // DATE and TEXT as text. An empty value leaves the
                                                    // attributeValue key out.
                                                    if (dataType1.equals("BOOL") || dataType1.equals("ENUM")) {

                                                        if (TextUtils.isEmpty(b.getAttributeValue())) {
                                                            jsonObjectStruct.put("attributeValue", null);
                                                        } else {
                                                            if (dataType1.equals("BOOL")) {
                                                                jsonObjectStruct.put("attributeValue", Boolean.parseBoolean(b.getAttributeValue()));
                                                            } else if (dataType1.equals("ENUM")) {//ENUM
                                                                jsonObjectStruct.put("attributeValue", Integer.parseInt(b.getAttributeValue()));
                                                            }
                                                        }


                                                        List<BooleanSpecs> list1 = b.getSpecs();

                                                        JSONArray specsJsonArray = new JSONArray();
                                                        for (BooleanSpecs booleanSpecs : list1) {

                                                            JSONObject specsJsonObject = new JSONObject();

                                                            specsJsonObject.put("dataType", booleanSpecs.getDataType());
                                                            specsJsonObject.put("name", booleanSpecs.getName());
                                                            specsJsonObject.put("value", booleanSpecs.getValue());

                                                            specsJsonArray.put(specsJsonObject);
                                                        }
                                                        jsonObjectStruct.put("specs", specsJsonArray);
                                                        structListArray.put(jsonObjectStruct);
                                                    } else if (dataType1.equals("INT") || dataType1.equals("FLOAT") || dataType1.equals("DOUBLE")) {

                                                        if (TextUtils.isEmpty(b.getAttributeValue())) {
                                                            jsonObjectStruct.put("attributeValue", null);
                                                        } else {
                                                            if (dataType1.equals("INT")) {
                                                                jsonObjectStruct.put("attributeValue", Integer.parseInt(b.getAttributeValue()));
                                                            } else if (dataType1.equals("FLOAT") || dataType1.equals("DOUBLE")) {
                                                                jsonObjectStruct.put("attributeValue", Double.parseDouble(b.getAttributeValue()));
                                                            }

                                                        }

                                                        // Numeric members keep just their first NumSpecs,
                                                        // emitted as a one-element array of {unit, min, max,
                                                        // step}.
                                                        NumSpecs numSpecsEntity = (NumSpecs) b.getSpecs().get(0);

                                                        JSONArray specsJsonArray = new JSONArray();
                                                        JSONObject specsJsonObject = new JSONObject();
                                                        specsJsonObject.put("unit", numSpecsEntity.getUnit());
                                                        specsJsonObject.put("min", numSpecsEntity.getMin());
                                                        specsJsonObject.put("max", numSpecsEntity.getMax());
                                                        specsJsonObject.put("step", numSpecsEntity.getStep());

                                                        specsJsonArray.put(specsJsonObject);
                                                        jsonObjectStruct.put("specs", specsJsonArray);
                                                        structListArray.put(jsonObjectStruct);
                                                    } else if (dataType1.equals("DATE")) {
                                                        if (TextUtils.isEmpty(b.getAttributeValue())) {
                                                            jsonObjectStruct.put("attributeValue", null);
                                                        } else {
                                                            jsonObjectStruct.put("attributeValue", b.getAttributeValue());
                                                        }
                                                        structListArray.put(jsonObjectStruct);
                                                    } else if (dataType1.equals("TEXT")) {
                                                        if (TextUtils.isEmpty(b.getAttributeValue())) {
                                                            jsonObjectStruct.put("attributeValue", null);
                                                        } else {
                                                            jsonObjectStruct.put("attributeValue", b.getAttributeValue());
                                                        }
                                                        TextSpecs textSpecs = (TextSpecs) b.getSpecs().get(0);

                                                        JSONArray specsJsonArray = new JSONArray();
                                                        JSONObject specsJsonObject = new JSONObject();
                                                        specsJsonObject.put("length", textSpecs.getLength());

                                                        specsJsonArray.put(specsJsonObject);
                                                        jsonObjectStruct.put("specs", specsJsonArray);
                                                        structListArray.put(jsonObjectStruct);
                                                    }


                                                }
                                                // A member of another dataType had its object built
                                                // but never appended, so it is absent from this
                                                // specs array.
                                                entityJsonObject.put("specs", structListArray);


                                                jsonArray.put(entityJsonObject);
                                            }


                                        }
                                        // The result is the array text, which may be "[]" when no
                                        // property had a handled type. It is the only success
                                        // value other than "".
                                        callback.onSuccess(jsonArray.toString());
                                    } else {

                                        try {
                                            // A non-200 business reply becomes onError carrying
                                            // the server's "msg". If "msg" is missing, getString
                                            // throws and the catch passes that exception instead.
                                            callback.onError(new Throwable(bussinessJsonObject.getString("msg")));
                                        } catch (Exception e) {
                                            Logger2.error("IDevServiceImpl", e);
                                            callback.onError(e);
                                        }
                                    }
                                } catch (Exception e) {
                                    // Any exception thrown during merging or serialization, such
                                    // as a failed cast, parse or index, ends here as onError, so
                                    // callers get either the full array or an error, never a
                                    // partial list.
                                    Logger2.error("IDevServiceImpl", e);
                                    callback.onError(e);
                                }
                            }
                        });
                    } else {
                        // A non-200 TSL reply is reported as onSuccess(""), while the business
                        // stage reports its non-200 reply as onError.
                        callback.onSuccess("");
                    }
                } catch (Exception jsonException) {
                    Logger2.error("IDevServiceImpl", jsonException);
                    callback.onError(jsonException);
                }
            }

            @Override
            public void onError(Throwable t) {
                Logger2.error("IDevServiceImpl", t);
                // Failures of the TSL query itself are logged and passed through unchanged.
                callback.onError(t);
            }
        });
    }



    @Override
    public void getProductTSLWithCache(String pk, final TslCallback slCallback) {
        // Parses the cached or fetched TSL into typed lists for a TslCallback, using the
        // application instance as Context. Only a failed request reaches onError; empty data, a
        // non-200 code or any parse failure all yield three empty lists.
        ServiceLocator.getInstance().getService(IDevService.class).queryProductTSLWithCache(QuecBaseApp.getInstance(), pk, new ResponseCallback() {
            @Override
            public void onError(Throwable t) {
                // The stack trace is printed to the standard error stream before the error is
                // handed on.
                t.printStackTrace();
                slCallback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    // When offline with no cache, queryProductTSLWithCache passes "". That text
                    // fails to parse here and ends as three empty lists through the catch.
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (null == data || data.length() == 0) {
                            slCallback.onSuccess(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
                            return;
                        }
                        TslModelMerger.loadProductTsl(pk);
                        // Unlike getProductTSLFromLocalCache, parsing of all three sections is
                        // left to TslJsonParser, which receives the whole data object rather than
                        // individual arrays.
                        List<ModelBasic> modelBaseList = TslJsonParser.parseProperties(data);
                        List<TSLEvent> eventList = TslJsonParser.parseEvents(data);
                        List<TSLService> serviceList = TslJsonParser.parseServices(data);
                        slCallback.onSuccess((List) modelBaseList, eventList, serviceList);

                    } else {
                        slCallback.onSuccess(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
                    }
                } catch (Exception e) {
                    slCallback.onSuccess(new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
                    Logger2.error("IDevServiceImpl", e);
                }
            }
        });
    }

    /**
     * Queries chart data for one attribute with GET. countType and timeGranularity are sent only
     * when greater than 0, as decimal text; for example, 2 becomes "2". The timestamps are always
     * sent, and the gateway keys only when non-empty.
     */
    @Override
    public void getPropertyChartList(DeviceChartListBean bean, final ResponseCallback callback) {
        Map queryMap = new HashMap();
        queryMap.put("pk", bean.getPk());
        queryMap.put("dk", bean.getDk());
        queryMap.put("attributeCode", bean.getAttributeCode());
        if (bean.getCountType() > 0)
            queryMap.put("countType", bean.getCountType() + "");
        if (bean.getTimeGranularity() > 0)
            queryMap.put("timeGranularity", bean.getTimeGranularity() + "");
        queryMap.put("startTimestamp", bean.getStartTimestamp());
        queryMap.put("endTimestamp", bean.getEndTimestamp());
        if (!TextUtils.isEmpty(bean.getGatewayPk()))
            queryMap.put("gatewayPk", bean.getGatewayPk());
        if (!TextUtils.isEmpty(bean.getGatewayDk()))
            queryMap.put("gatewayDk", bean.getGatewayDk());
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getPropertyChartListUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    @Override
    public void getPropertyCompare(DeviceCompareBean bean, final ResponseCallback callback) {
        // The map is raw, so the timestamp is stored as whatever type the bean returns before
        // post2 receives it.
        Map queryMap = new HashMap();
        queryMap.put("pk", bean.getPk());
        queryMap.put("dk", bean.getDk());
        queryMap.put("attributeCode", bean.getAttributeCode());
        queryMap.put("currentTimestamp", bean.getCurrentTimestamp());

        if (bean.getCountType() > 0)
            queryMap.put("countType", bean.getCountType() + "");
        // timeGranularity is a string here rather than an int. It is sent only when non-empty,
        // under the plural key "timeGranularities".
        if (!TextUtils.isEmpty(bean.getTimeGranularity()))
            queryMap.put("timeGranularities", bean.getTimeGranularity());
        if (!TextUtils.isEmpty(bean.getGatewayPk()))
            queryMap.put("gatewayPk", bean.getGatewayPk());
        if (!TextUtils.isEmpty(bean.getGatewayDk()))
            queryMap.put("gatewayDk", bean.getGatewayDk());

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getPropertyStatisticsUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Lists historical values of one attribute with GET. Paging and both timestamps are always
     * sent, even when 0 or empty, and the gateway keys only when non-empty.
     */
    @Override
    public void getPropertyDataList(DeviceCodeList deviceCodeList, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("pk", deviceCodeList.getPk());
        queryMap.put("dk", deviceCodeList.getDk());
        queryMap.put("attributeCode", deviceCodeList.getAttributeCode());
        queryMap.put("startTimestamp", deviceCodeList.getStartTimestamp());
        queryMap.put("endTimestamp", deviceCodeList.getEndTimestamp());
        queryMap.put("page", String.valueOf(deviceCodeList.getPage()));
        queryMap.put("pageSize", String.valueOf(deviceCodeList.getPageSize()));

        if (!TextUtils.isEmpty(deviceCodeList.getGatewayPk()))
            queryMap.put("gatewayPk", deviceCodeList.getGatewayPk());
        if (!TextUtils.isEmpty(deviceCodeList.getGatewayDk()))
            queryMap.put("gatewayDk", deviceCodeList.getGatewayDk());

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getPropertyDataListUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Posts a JSON array of PureBtDeviceBean, serialized with the basic-common toJson2, to fetch
     * reset credentials in one request.
     */
    @Override
    public void getPureBtResetCredentials(List<PureBtDeviceBean> pureBtDeviceBeanList, final ResponseCallback callback) {
        String body = GsonUtils.instance.toJson2(pureBtDeviceBeanList);
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("json", body);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.batchGetPureBtResetCredentialsUrl(), POST, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Fetches panel translations for one product with GET; languageCode is sent under the key
     * "language".
     */
    @Override
    public void getQueryProductPanelLanguage(String pk, String languageCode, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("pk", pk);
        queryMap.put("language", languageCode);

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.productPanelI18nResourceUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Fetches upgrade details for one plan with GET. productKey, deviceKey and planId are all sent
     * unfiltered.
     */
    @Override
    public void getUpgradeDetailsByPlanId(String deviceKey, String productKey, String planId, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("productKey", productKey);
        queryMap.put("deviceKey", deviceKey);
        queryMap.put("planId", planId);

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getUpgradeDetailsByPlanIdUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Lists devices with upgrades under fid with GET. getUpgradePlanDeviceList sends exactly the
     * same three keys, but to haveUpgradePlanDeviceListUrl.
     */
    @Override
    public void getUpgradeDeviceList(String fid, int page, int pageSize, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("fid", fid);
        queryMap.put("page", String.valueOf(page));
        queryMap.put("pageSize", String.valueOf(pageSize));

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getUpgradeDeviceListUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Same parameters as getUpgradeDeviceList, sent to a different endpoint, so the two calls
     * cannot be swapped.
     */
    @Override
    public void getUpgradePlanDeviceList(String fid, int page, int pageSize, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("fid", fid);
        queryMap.put("page", String.valueOf(page));
        queryMap.put("pageSize", String.valueOf(pageSize));

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.haveUpgradePlanDeviceListUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Reads upgrade status with GET, sending dk and pk under the short keys "dk" and "pk".
     */
    @Override
    public void getUpgradeStatus(String dk, String pk, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("dk", dk);
        queryMap.put("pk", pk);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getUpgradeStatusUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    @Override
    public void getUserDeviceUpgradeSwitch(final ResponseCallback callback) {
        // The map is empty, so the request carries no parameters of its own.
        Map<String, String> queryMap = new HashMap<String, String>();
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getUserDeviceUpgradeSwitchUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }


    /**
     * Sends fid with GET to getDeviceUpgradeNumberUrl. The server's reply is passed on unparsed,
     * so any count or flag inside it must be read by the caller.
     */
    @Override
    public void getUserIsHaveDeviceUpgrade(String fid, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("fid", fid);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getDeviceUpgradeNumberUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    @Override
    public void listDeviceEvent(List<String> codeList, String productKey, String deviceKey, long startTime, long endTime, int page, int pageSize, final ResponseCallback callback) {
        // Lists device events with POST. The filters, paging and long millisecond-style times are
        // packed into an EventListRequest and serialized with a plain Gson as the "json" body,
        // rather than sent as separate keys.
        String url = EndUserApiUrls.deviceEventListUrl();
        EventListRequest eventListRequest = new EventListRequest();
        eventListRequest.setCodeList(codeList);
        eventListRequest.setProductKey(productKey);
        eventListRequest.setDeviceKey(deviceKey);
        eventListRequest.setPage(page);
        eventListRequest.setPageSize(pageSize);
        eventListRequest.setStartTime(startTime);
        eventListRequest.setEndTime(endTime);

        String body = new Gson().toJson(eventListRequest);
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("json", body);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(url, POST, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Sends shareCode with DELETE to owerUserUnshareUrl, an endpoint different from the one
     * cancelShareByOwner uses.
     */
    @Override
    public void owerUserUnshare(String shareCode, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();

        queryMap.put("shareCode", shareCode);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.owerUserUnshareUrl(), DELETE, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Looks up the device group offered by shareCode with GET before the receiver accepts it.
     */
    @Override
    public void queryAcceptSharedDeviceGroup(String shareCode, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();

        queryMap.put("shareCode", shareCode);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.shareUserGetAcceptingDeviceGroupInfoUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Convenience form of the map overload. The two ints are converted to decimal text (usage 1
     * becomes "1"), and all five keys are always present.
     */
    @Override
    public void queryAvailablePanelVersionById(String panelId, int usage, String appId, String appVersion, int platform, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("panelId", panelId);
        queryMap.put("usage", String.valueOf(usage));
        queryMap.put("appId", appId);
        queryMap.put("appVersion", appVersion);
        queryMap.put("platform", String.valueOf(platform));
        queryAvailablePanelVersionById(queryMap, callback);
    }

    /**
     * Queries business attribute values with GET. The code and type lists are joined with commas;
     * for example, ["a","b"] becomes "a,b,", and the substring then drops the last character to
     * give "a,b". A null or empty list leaves the value null, so the key is omitted. pk and dk are
     * always sent.
     */
    @Override
    public void queryBusinessAttributes(List<String> codeList, String pk, String dk, List<String> typeList, String gateWayPk, String gateWayDk, final ResponseCallback callback) {
        String codeListStr = null;
        if (codeList != null && codeList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String code : codeList) {
                builder.append(code);
                builder.append(",");
            }
            codeListStr = builder.toString();
            // This runs only for a non-empty list, so the builder holds at least one trailing
            // comma and the substring never receives a negative end index.
            codeListStr = codeListStr.substring(0, codeListStr.length() - 1);
        }

        String typeListStr = null;
        if (typeList != null && typeList.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String type : typeList) {
                builder.append(type);
                builder.append(",");
            }
            typeListStr = builder.toString();
            typeListStr = typeListStr.substring(0, typeListStr.length() - 1);
        }
        Map<String, String> queryMap = new HashMap<String, String>();
        // Gateway keys, codeList and type are optional. Only pk and dk are required parts of the
        // request.
        if (!TextUtils.isEmpty(gateWayPk))
            queryMap.put("gatewayPk", gateWayPk);
        if (!TextUtils.isEmpty(gateWayDk))
            queryMap.put("gatewayDk", gateWayDk);
        if (!TextUtils.isEmpty(codeListStr))
            queryMap.put("codeList", codeListStr);
        if (!TextUtils.isEmpty(typeListStr))
            queryMap.put("type", typeListStr);
        queryMap.put("pk", pk);
        queryMap.put("dk", dk);

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getDeviceBusinessAttributesUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Cache-aware form of queryBusinessAttributes. NetworkUtils.checkNetwork decides with the
     * given Context. When offline, the answer comes from the per-user cache; when online, the same
     * request as queryBusinessAttributes is sent and its response stored. Offline misses report
     * onSuccess(""), never onError.
     */
    @Override
    public void queryBusinessAttributesWithCache(final Context mContext, List<String> codeList, String pk, String dk, List<String> typeList, String gateWayPk, String gateWayDk, final ResponseCallback callback) {
        NetworkUtils.checkNetwork(isOnLine -> {
            if (!isOnLine) {
                // The offline cache is scoped by the "uid" preference. With no uid stored, nothing
                // is looked up and the caller gets "".
                String uid = PreferenceHelper.getInstance().get("uid", "");
                if (!TextUtils.isEmpty(uid)) {
                    // The cache entry is keyed by uid, pk, dk and both gateway values. A request
                    // with different gateway arguments therefore misses an entry written for the
                    // same device.
                    String data = CacheDataUtils.getHomeCacheDetailed(uid, pk, dk, gateWayPk, gateWayDk);
                    if (!TextUtils.isEmpty(data)) {
                        callback.onSuccess(data);
                    } else {
                        callback.onSuccess("");
                    }
                } else {
                    callback.onSuccess("");
                }
            } else {
                String codeListStr = null;
                if (codeList != null && codeList.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (String code : codeList) {
                        builder.append(code);
                        builder.append(",");
                    }
                    codeListStr = builder.toString();
                    codeListStr = codeListStr.substring(0, codeListStr.length() - 1);
                }

                String typeListStr = null;
                if (typeList != null && typeList.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (String type : typeList) {
                        builder.append(type);
                        builder.append(",");
                    }
                    typeListStr = builder.toString();
                    typeListStr = typeListStr.substring(0, typeListStr.length() - 1);
                }
                Map<String, String> queryMap = new HashMap<String, String>();
                if (!TextUtils.isEmpty(gateWayPk))
                    queryMap.put("gatewayPk", gateWayPk);
                if (!TextUtils.isEmpty(gateWayDk))
                    queryMap.put("gatewayDk", gateWayDk);
                if (!TextUtils.isEmpty(codeListStr))
                    queryMap.put("codeList", codeListStr);
                if (!TextUtils.isEmpty(typeListStr))
                    queryMap.put("type", typeListStr);
                queryMap.put("pk", pk);
                queryMap.put("dk", dk);
                ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getDeviceBusinessAttributesUrl(), GET, queryMap, new JsonCallback<String>() {
                    @Override
                    public void onError(Throwable t) {
                        callback.onError(t);
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The response is passed on first and then stored as received, whatever
                        // its code field says. uid is read again at save time, so the entry goes
                        // to whichever user is stored at that moment.
                        callback.onSuccess(s);
                        CacheDataUtils.saveHomeCacheDetailed(mContext, PreferenceHelper.getInstance().get("uid", ""), pk, dk, gateWayPk, gateWayDk, s);
                    }
                });
            }
        }, mContext);
    }

    /**
     * Fetches one device group with GET; the id argument is sent under "dgid".
     */
    @Override
    public void queryDeviceGroup(String id, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("dgid", id);

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.deviceGroupInfoUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Lists the user's device groups with GET. page and pageSize are always sent as decimal text,
     * even when 0.
     */
    @Override
    public void queryDeviceGroupList(int page, int pageSize, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("page", String.valueOf(page));
        queryMap.put("pageSize", String.valueOf(pageSize));
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.deviceGroupListUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Fetches device info with GET. pk, dk and shareCode are each sent only when non-empty, so a
     * caller can identify the device by pk and dk, by shareCode, or by both.
     */
    @Override
    public void queryDeviceInfo(String pk, String dk, String shareCode, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        if (!TextUtils.isEmpty(pk))
            queryMap.put("pk", pk);
        if (!TextUtils.isEmpty(dk))
            queryMap.put("dk", dk);
        if (!TextUtils.isEmpty(shareCode))
            queryMap.put("shareCode", shareCode);

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.deviceInfoUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    @Override
    public void queryFetchPlan(String pk, String dk, final ResponseCallback callback) {
        // The body is signed rather than sent as plain keys. signType is the literal "SHA256", and
        // the signature is the SHA-256 of pk, dk and ServerUrls.getDomainSecret() concatenated in
        // that order; for pk "P" and dk "D" the hash input starts with "PD". reportUpgradeStatus
        // signs with the same recipe.
        FetchPlan fetchPlan = new FetchPlan();
        fetchPlan.setSignType("SHA256");
        fetchPlan.setDeviceKey(dk);
        fetchPlan.setProductKey(pk);
        fetchPlan.setSignature(EncryptUtils.sha256(pk + dk + ServerUrls.getDomainSecret()));

        String body = new Gson().toJson(fetchPlan);
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("json", body);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getFetchPlanUrl(), POST, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Lists the groups that contain a given device with GET, sending pk and dk as the only
     * parameters.
     */
    @Override
    public void queryGroupListByDevice(String pk, String dk, final ResponseCallback callback) {

        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("pk", pk);
        queryMap.put("dk", dk);

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getDeviceGroupListUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Convenience form of the map overload further down. pageType is sent under the key
     * "whitelist", and productKey under "pk"; all six keys are always present.
     */
    @Override
    public void queryProductPanelPath(String appId, String appVersion, String language, String productKey, String platform, String pageType, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("appId", appId);
        queryMap.put("appVersion", appVersion);
        queryMap.put("language", language);
        queryMap.put("pk", productKey);
        queryMap.put("platform", platform);
        queryMap.put("whitelist", pageType);
        queryProductPanelPath(queryMap, callback);
    }

    /**
     * Uncached TSL query with GET. Callers needing offline behaviour use queryProductTSLWithCache,
     * which sends the same single "pk" key to the same URL.
     */
    @Override
    public void queryProductTSL(String pk, final ResponseCallback callback) {

        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("pk", pk);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.productTslUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    @Override
    public void queryProductTSLWithCache(final Context mContext, final String pk, final ResponseCallback callback) {
        // Uses checkNetworkState, which takes no Context, unlike checkNetwork in
        // queryBusinessAttributesWithCache.
        NetworkUtils.checkNetworkState(isOnLine -> {
            if (!isOnLine) {
                // When offline, the entry saved by the online branch below is returned. Only null
                // is mapped to "", so an empty cached string is passed through as is.
                String result = CacheDataUtils.getHomeCache(pk);
                if (null != result) {
                    callback.onSuccess(result);
                } else {
                    callback.onSuccess("");
                }
            } else {
                Map<String, String> queryMap = new HashMap<String, String>();
                queryMap.put("pk", pk);
                ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.productTslUrl(), GET, queryMap, new JsonCallback<String>() {
                    @Override
                    public void onError(Throwable t) {
                        callback.onError(t);
                    }

                    @Override
                    public void onSuccess(String s) {
                        callback.onSuccess(s);
                        // The raw response is saved under pk after the caller is notified. This is
                        // the data getProductTSLFromLocalCache and the offline branch read back,
                        // and a failed request leaves the previous entry untouched.
                        CacheDataUtils.saveHomeCache(mContext, s, pk);
                    }
                });
            }
        });
    }

    @Override
    public void queryUserDeviceList(String deviceName, int page, int pageSize, final ResponseCallback callback) {
        // Delegates with pkList "", isAss false and secondItemCode "". As a result,
        // isAssociation=false and an empty secondItemCode are always sent, and pkList is omitted.
        queryUserDeviceListV2("", false, "", deviceName, page, pageSize, callback);
    }

    /**
     * Paged device list with GET. isAss is sent as "true" or "false", and secondItemCode is put
     * even when empty or null. deviceName and pkList are added only when non-empty, and pkList is
     * expected as one already joined string.
     */
    @Override
    public void queryUserDeviceListV2(String pkList, boolean isAss, String secondItemCode, String deviceName, int page, int pageSize, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        if (!TextUtils.isEmpty(deviceName))
            queryMap.put("deviceName", deviceName);
        queryMap.put("page", String.valueOf(page));
        queryMap.put("pageSize", String.valueOf(pageSize));
        queryMap.put("isAssociation", String.valueOf(isAss));
        queryMap.put("secondItemCode", secondItemCode);
        if (!TextUtils.isEmpty(pkList))
            queryMap.put("pkList", pkList);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.userDeviceListUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Sends the binding code, pk, pwd and random value with GET. The encrypted result comes back
     * only in the response string; nothing is computed locally.
     */
    @Override
    public void randomDataEncryption(String bindingCode, String pk, String pwd, String random, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("bindingCode", bindingCode);
        queryMap.put("pk", pk);
        queryMap.put("pwd", pwd);
        queryMap.put("random", random);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.randomDataEncryptionUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    @Override
    public void reportUpgradeStatus(String pk, String dk, String componentNo, int reportStatus, final ResponseCallback callback) {
        // The upgrade report carries reportStatus and componentNo unfiltered, plus the same
        // SHA-256 signature recipe as queryFetchPlan. It is sent as a Gson "json" body with POST.
        PlanUpdateStatus planUpdateStatus = new PlanUpdateStatus();
        planUpdateStatus.setReportStatus(reportStatus);
        planUpdateStatus.setDeviceKey(dk);
        planUpdateStatus.setProductKey(pk);
        planUpdateStatus.setComponentNo(componentNo);
        planUpdateStatus.setSignature(EncryptUtils.sha256(pk + dk + ServerUrls.getDomainSecret()));
        String body = new Gson().toJson(planUpdateStatus);
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("json", body);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.reportUpgradeStatusUrl(), POST, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Writes the automatic-upgrade switch with PUT. flag is sent verbatim under "autoUpgrade", so
     * the caller supplies the exact text the server expects.
     */
    @Override
    public void setAutoUpgradeSwitch(final String flag, final String dk, final String pk, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("pk", pk);
        queryMap.put("dk", dk);
        queryMap.put("autoUpgrade", flag);

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.setAutoUpgradeSwitchUrl(), PUT, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Updates a cloud timing job with PUT. The body uses the same GsonUtils then replaceKeyNames
     * conversion as addCornJob.
     */
    @Override
    public void setCronJob(CloudTiming cron, final ResponseCallback callback) {

        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("json", ParamKeyConverter.replaceKeyNames(com.galrenex.app.device.utils.GsonUtils.toJson(cron)));

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.setCronJobUrl(), PUT, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Writes the device time zone with PUT. timeZone is always sent; timeZoneId only when
     * non-empty.
     */
    @Override
    public void setDeviceTimeZone(String pk, String dk, String timeZone, String timeZoneId, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("pk", pk);
        queryMap.put("dk", dk);
        queryMap.put("timeZone", timeZone);
        if (!TextUtils.isEmpty(timeZoneId))
            queryMap.put("timeZoneId", timeZoneId);

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.setDeviceTimeZoneUrl(), PUT, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    @Override
    public void setOfflineReminder(int on, String pk, String dk, final ResponseCallback callback) {
        OfflineReminder offlineReminder = new OfflineReminder();
        // The int switch is stored as text; for example, 1 becomes "1". The bean is then sent as a
        // plain Gson "json" body with POST.
        offlineReminder.setEnableOfflineReminder(on + "");
        offlineReminder.setDeviceKey(dk);
        offlineReminder.setProductKey(pk);
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("json", new Gson().toJson(offlineReminder));
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.setOfflineReminderUrl(), POST, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Writes the user-level upgrade switch with PUT, sending the boolean as "true" or "false"
     * under "userUpgradeSwitch".
     */
    @Override
    public void setUserDeviceUpgradeSwitch(boolean b, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("userUpgradeSwitch", String.valueOf(b));

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.setUserDeviceUpgradeSwitchUrl(), PUT, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Creates a device share with POST. time is always sent under "acceptingExpireAt". cover goes
     * under "coverMark" and code under "sharingExpireAt", each only when greater than 0. For
     * example, cover 0 and code 0 send just acceptingExpireAt, pk and dk.
     */
    @Override
    public void shareDeviceInfo(long time, String pk, String dk, int cover, long code, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("acceptingExpireAt", String.valueOf(time));
        queryMap.put("pk", pk);
        queryMap.put("dk", dk);
        if (cover > 0)
            queryMap.put("coverMark", String.valueOf(cover));
        if (code > 0)
            queryMap.put("sharingExpireAt", String.valueOf(code));

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.deviceShareInfoUrl(), POST, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Group version of shareDeviceInfo. It applies the same expiry and cover rules, with dgid in
     * place of pk and dk, and posts to shareInfoUrl.
     */
    @Override
    public void shareGroupInfo(long time, String dgid, int cover, long code, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("acceptingExpireAt", String.valueOf(time));
        queryMap.put("dgid", dgid);
        if (cover > 0)
            queryMap.put("coverMark", String.valueOf(cover));
        if (code > 0)
            queryMap.put("sharingExpireAt", String.valueOf(code));

        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.shareInfoUrl(), POST, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Lets the share receiver rename a device group with POST. Both values are sent unfiltered.
     */
    @Override
    public void shareUserSetDeviceGroupName(String deviceGroupName, String shareCode, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("deviceGroupName", deviceGroupName);
        queryMap.put("shareCode", shareCode);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.shareUserSetDeviceGroupNameUrl(), POST, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Lets the share receiver rename a device with POST. The new name, shareCode, pk and dk are
     * all sent unfiltered.
     */
    @Override
    public void shareUserSetDeviceName(String deviceName, String pk, String dk, String shareCode, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("deviceName", deviceName);
        queryMap.put("shareCode", shareCode);
        queryMap.put("pk", pk);
        queryMap.put("dk", dk);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.shareUserSetDeviceNameUrl(), POST, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Sends shareCode with DELETE to shareUserUnshareUrl, an endpoint different from the one
     * cancelShareByReceiver uses.
     */
    @Override
    public void shareUserUnshare(String shareCode, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();

        queryMap.put("shareCode", shareCode);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.shareUserUnshareUrl(), DELETE, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Minimal unbind with DELETE: only pk and dk are sent. The six-argument overload uses the same
     * URL and adds isInit plus the optional random and reset credentials.
     */
    @Override
    public void unBindDevice(String pk, String dk, final ResponseCallback callback) {

        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("pk", pk);
        queryMap.put("dk", dk);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.unbundlingDeviceDkUrl(), DELETE, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    @Override
    public void updateDeviceGroup(UpdateGroup updateGroup, final ResponseCallback callback) {
        // name and dgid are always sent. Every other group field is added only when non-empty, so
        // this method cannot send an empty value for those fields; it can only leave them out.
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("name", updateGroup.getName());
        queryMap.put("dgid", updateGroup.getDgid());
        if (!TextUtils.isEmpty(updateGroup.getAddress()))
            queryMap.put("address", updateGroup.getAddress());
        if (!TextUtils.isEmpty(updateGroup.getContactPhoneList()))
            queryMap.put("contactPhoneList", updateGroup.getContactPhoneList());
        if (!TextUtils.isEmpty(updateGroup.getCoordinate()))
            queryMap.put("coordinate", updateGroup.getCoordinate());
        if (!TextUtils.isEmpty(updateGroup.getCoordinateSystem()))
            queryMap.put("coordinateSystem", updateGroup.getCoordinateSystem());
        if (!TextUtils.isEmpty(updateGroup.getDescription()))
            queryMap.put("description", updateGroup.getDescription());
        if (!TextUtils.isEmpty(updateGroup.getExtend()))
            queryMap.put("extend", updateGroup.getExtend());
        if (!TextUtils.isEmpty(updateGroup.getManager()))
            queryMap.put("manager", updateGroup.getManager());
        if (!TextUtils.isEmpty(updateGroup.getManagerType()))
            queryMap.put("managerType", updateGroup.getManagerType());
        if (!TextUtils.isEmpty(updateGroup.getParentId()))
            queryMap.put("parentId", updateGroup.getParentId());
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.setDeviceGroupUrl(), PUT, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    @Override
    public void userBatchConfirmUpgradeWithList(List<UpgradePlan> updateGroup, final ResponseCallback callback) {
        // Confirms several upgrade plans in one POST, with the list serialized by a plain Gson as
        // a JSON array under "json".
        String body = new Gson().toJson(updateGroup);
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("json", body);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.userBatchConfirmUpgradeUrl(), POST, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Single-plan form: wraps the plan in a one-element list and reuses the batch call, so both
     * share one endpoint and one body shape.
     */
    @Override
    public void userConfirmUpgrade(UpgradePlan upgradePlan, final ResponseCallback callback) {
        List<UpgradePlan> planList = new ArrayList<>();
        planList.add(upgradePlan);
        userBatchConfirmUpgradeWithList(planList, callback);
    }

    /**
     * Full form of getDeviceInfoByBinding. bk is sent under "pk". dk, fd and ch are checked for
     * null only, not emptiness, so "" is still sent. ch becomes "true" or "false" under
     * "checkExistInCloud".
     */
    @Override
    public void getDeviceInfoByBinding(String bk, String dk, String fd, Boolean ch, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("pk", bk);
        if (null != dk)
            queryMap.put("dk", dk);
        if (null != fd)
            queryMap.put("fid", fd);
        if (null != ch)
            queryMap.put("checkExistInCloud", ch.toString());
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getDeviceInfoByBindingUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Unbind with extra fields. isInit is always sent as "true" or "false"; random and
     * pureBtResetCredentials only when non-empty.
     */
    @Override
    public void unBindDevice(String pk, String dk, boolean isInit, String random, String pureBtResetCredentials, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("pk", pk);
        queryMap.put("dk", dk);
        queryMap.put("isInit", String.valueOf(isInit));
        if (!TextUtils.isEmpty(random))
            queryMap.put("random", random);
        if (!TextUtils.isEmpty(pureBtResetCredentials))
            queryMap.put("pureBtResetCredentials", pureBtResetCredentials);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.unbundlingDeviceDkUrl(), DELETE, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Sends the caller's map as is with GET. The five-argument overload builds that map, and any
     * other keys a caller adds are passed through unchanged.
     */
    @Override
    public void queryAvailablePanelVersionById(Map<String, String> queryMap, final ResponseCallback callback) {
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.getAvailablePanelVersionByIdUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Overload that always sends capabilitiesBitmask. The "" + int concatenation gives the same
     * decimal text as String.valueOf in bindDeviceByWifiWithCapabilitiesBitmask, and both post to
     * the same URL.
     */
    @Override
    public void bindDeviceByWifi(String deviceName, String pk, String dk, String authCode, int capabilitiesBitmask, final ResponseCallback callback) {
        Map<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("pk", pk);
        queryMap.put("dk", dk);
        queryMap.put("authCode", authCode);
        queryMap.put("capabilitiesBitmask", "" + capabilitiesBitmask);

        if (!TextUtils.isEmpty(deviceName))
            queryMap.put("deviceName", deviceName);
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.bindDeviceWifiUrl(), POST, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Sends the caller's map as is with GET to appQueryProductPanelUrl. The seven-argument
     * overload builds its map and delegates here.
     */
    @Override
    public void queryProductPanelPath(Map<String, String> queryMap, final ResponseCallback callback) {
        ServiceRegistry.getInstance().getService(HttpEngine.class).post2(EndUserApiUrls.appQueryProductPanelUrl(), GET, queryMap, new JsonCallback<String>() {
            @Override
            public void onError(Throwable t) {
                callback.onError(t);
            }

            @Override
            public void onSuccess(String s) {
                callback.onSuccess(s);
            }
        });
    }


}
