/*
 * Bridges JavaScript calls to device cloud requests and relays websocket events back to
 * JavaScript. Each promise method first checks connectivity through processNoNetWork, then gathers
 * its arguments, often through ParamsValueUtils with a default per key. It passes an anonymous
 * IHttpCallBack to the IDevService from DeviceServiceFactory, and the reply goes through
 * ResponseUtils, processResult, processShareList or parsing inside the callback.
 * getProductTSLWithProductKey chains a model request and a value request and merges them into
 * typed entries. openWebSocket registers this module on the default EventBus before login,
 * closeWebSocket and invalidate unregister it, and while registered onEvent forwards socket events
 * through EventUtils using the shared reactContext.
 */
package com.talrotro.cardview;

import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrenex.app.device.bean.ArraySpecs;
import com.galrenex.app.device.bean.ArrayStructSpecs;
import com.galrenex.app.device.bean.EvteMexDevice;
import com.galrenex.app.device.bean.BatchDeleteCloudTiming;
import com.galrenex.app.device.bean.BooleanSpecs;
import com.galrenex.app.device.bean.BusinessValue;
import com.galrenex.app.device.bean.CloudTiming;
import com.galrenex.app.device.bean.CloudTimingList;
import com.galrenex.app.device.bean.DeviceChartListBean;
import com.galrenex.app.device.bean.DeviceCodeList;
import com.galrenex.app.device.bean.DeviceCompareBean;
import com.galrenex.app.device.bean.ModelBasic;
import com.galrenex.app.device.bean.NumSpecs;
import com.galrenex.app.device.bean.TSLProfile;
import com.galrenex.app.device.bean.TextSpecs;
import com.galrenex.app.device.bean.TrackBean;
import com.galrenex.app.device.bean.UpdateGroup;
import com.galrenex.app.device.deviceservice.IDevService;
import com.galrenex.app.device.deviceservice.IWebSocketService;
import com.galrenex.app.device.param.AddDeviceParam;
import com.galrenex.app.device.utils.DeviceServiceFactory;
import com.galrenex.app.device.utils.JsonUtils;
import com.galrenex.app.device.utils.ObjectModelParse;
import com.galrenex.app.device.utils.WebSocketServiceLocater;
import com.galrenex.app.device.websocket.SendCmd;
import com.galrenex.app.device.websocket.SocketEvent;
import com.galrenex.app.device.websocket.SuccessEventContent;
import com.galrenex.app.device.websocket.WsManager;
import com.galrenex.app.quecnetwork.httpservice.IHttpCallBack;
import com.talrotro.cardview.bean.DataInfo;
import com.talrotro.cardview.bean.DataRes;
import com.talrotro.cardview.bean.ModelBridgeBasic;
import com.talrotro.cardview.bean.WriteCmdWithId;
import com.talrotro.cardview.utils.ErrorUtils;
import com.talrotro.cardview.utils.EventUtils;
import com.galrenex.basic.common.utils.NetworkUtils;
import com.talrotro.cardview.utils.ParamsValueUtils;
import com.talrotro.cardview.utils.ReactNativeJson;
import com.talrotro.cardview.utils.ResponseUtils;

import java.lang.reflect.Type;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridge module that exposes device, sharing, group, statistics, websocket and cloud-timing calls
 * to JavaScript. Every promise method follows one pattern: reject with "-1" when there is no
 * connectivity, call IDevService with an IHttpCallBack, then turn the JSON reply into a promise
 * result. Server replies carry a "code" field where 200 means success; any other code rejects with
 * that code as text and the server's "msg". Local codes used here are "-1" for no connectivity,
 * "-2" for local JSON parse or conversion failures, and "-3" for transport failures.
 */
public class RNDeviceModule extends ReactContextBaseJavaModule {

    /**
     * Lazily created module handed out by getInstance. It is volatile so that the double-checked
     * lock in getInstance publishes a fully built object to other threads and never a
     * half-initialised reference.
     */
    private static volatile RNDeviceModule instance;

    /**
     * Kept for two uses: processNoNetWork asks NetworkUtils about connectivity with it, and
     * onEvent sends JavaScript events through it. Both run after construction, so it must be the
     * context of the live React instance.
     */
    private final ReactApplicationContext reactContext;

    /**
     * Name under which JavaScript reaches this module, since getName returns it. Renaming it
     * breaks every JavaScript caller of these methods.
     */
    private static final String MODULE_NAME = "QuecDeviceApiManager";

    /**
     * Message that goes with the "-1" rejection in processNoNetWork, the only place it is used.
     */
    private static final String NO_NETWORK_MSG = "";

    /**
     * Stores the context both in the base class and in reactContext, so callbacks and event code
     * can reach it without going through the base class. Building a module here does not set the
     * static instance.
     */
    public RNDeviceModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the module exists, and the
     * inner check stops two threads that both saw null from each creating a module. The context
     * given on later calls is ignored, so the module keeps the context from the first call.
     */
    public static RNDeviceModule getInstance(ReactApplicationContext reactContext) {
        if (instance == null) {
            synchronized (RNDeviceModule.class) {
                if (instance == null) {
                    instance = new RNDeviceModule(reactContext);
                }
            }
        }
        return instance;
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Lists the user's devices one page at a time with no name filter, passing "" as the first
     * argument of queryUserDeviceList. getDeviceListByDeviceName makes the same service call with
     * a name in that slot.
     */
    @ReactMethod
    //查询用户设备列表
    public void getDeviceListWithPageNumber(int pageNumber, int pageSize, Promise promise) {
        // Returns at once when processNoNetWork has already rejected the promise, so no request is
        // sent and the promise is settled exactly once.
        if (processNoNetWork(promise)) return;
        DeviceServiceFactory.getInstance()
                .getService(IDevService.class)
                .queryUserDeviceList(
                        "",
                        pageNumber,
                        pageSize,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                // Building the JavaScript result from the raw reply is left to
                                // ResponseUtils.handlerResponse, unlike the bind, unbind and
                                // rename calls, which use processResult and drop the reply data.
                                ResponseUtils.handlerResponse(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                // The stack trace goes to standard error, and the throwable itself
                                // is handed to reject with "-3", so JavaScript gets its message.
                                // The callback has no other state to clean up.
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        });
    }

    /**
     * Same service call as getDeviceListWithPageNumber with deviceName as the filter. pageNumber
     * and pageSize are passed through unchanged, so paging rules are the server's.
     */
    @ReactMethod
    //按设备名称查询用户设备列表
    public void getDeviceListByDeviceName(String deviceName, int pageNumber, int pageSize, Promise promise) {
        if (processNoNetWork(promise)) return;
        DeviceServiceFactory.getInstance()
                .getService(IDevService.class)
                .queryUserDeviceList(
                        deviceName,
                        pageNumber,
                        pageSize,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                ResponseUtils.handlerResponse(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        });
    }

    /**
     * Binds a device by serial number. JavaScript passes sn, pk, deviceName, but bindDeviceSn
     * takes pk before sn, so the two are swapped here; reordering either list without the other
     * sends the serial number as the product key.
     */
    @ReactMethod
    //绑定设备通过SN
    public void bindDeviceBySerialNumber(String sn, String pk, String deviceName, Promise promise) {
        if (processNoNetWork(promise)) return;
        DeviceServiceFactory.getInstance()
                .getService(IDevService.class)
                .bindDeviceSn(
                        pk,
                        sn,
                        deviceName,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                // processResult keeps only the outcome: on code 200 JavaScript
                                // gets an empty data map whatever the server returned, and any
                                // other code rejects with that code and msg.
                                processResult(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        });
    }

    //绑定设备通过WIFI
    @ReactMethod
    public void bindDeviceByAuthCode(ReadableMap params, Promise promise) {
        // Binds a device after Wi-Fi provisioning with an auth code. Each field is read with "" as
        // its ParamsValueUtils default, so a key missing from params reaches the server as that
        // default instead of failing here.
        if (processNoNetWork(promise)) return;
        // This method reads productKey and deviceKey, while bindDeviceByPSWAuthCode reads the
        // short keys pk and dk, so the two bind calls expect maps of different shapes from
        // JavaScript.
        String authCode = ParamsValueUtils.getString(params, "authCode", "");
        String pk = ParamsValueUtils.getString(params, "productKey", "");
        String dk = ParamsValueUtils.getString(params, "deviceKey", "");
        String deviceName = ParamsValueUtils.getString(params, "deviceName", "");

        // Arguments follow the order bindDeviceByWifi takes: device name first, then pk, dk and
        // finally the auth code, which differs from the order the fields are read above.
        DeviceServiceFactory.getInstance()
                .getService(IDevService.class)
                .bindDeviceByWifi(
                        deviceName,
                        pk,
                        dk,
                        authCode,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                processResult(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        });
    }

    /**
     * Binds a device over Bluetooth using an auth code and a device password. Like the Wi-Fi bind,
     * only success or failure returns to JavaScript through processResult.
     */
    @ReactMethod
    //绑定设备通过BLE
    public void bindDeviceByPSWAuthCode(ReadableMap params, Promise promise) {
        if (processNoNetWork(promise)) return;
        // Keys here are the short forms pk, dk and pwd; a map built for bindDeviceByAuthCode, with
        // productKey and deviceKey, leaves pk and dk at their defaults.
        String authCode = ParamsValueUtils.getString(params, "authCode", "");
        String pk = ParamsValueUtils.getString(params, "pk", "");
        String dk = ParamsValueUtils.getString(params, "dk", "");
        String pwd = ParamsValueUtils.getString(params, "pwd", "");

        // bindDeviceByBlueTooth takes the auth code first, then pk, dk and the password, the same
        // order the fields are read.
        DeviceServiceFactory.getInstance()
                .getService(IDevService.class)
                .bindDeviceByBlueTooth(
                        authCode,
                        pk,
                        dk,
                        pwd,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                processResult(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        });
    }

    /**
     * Unbinds a device. JavaScript passes dk before pk, but unBindDevice takes pk first, so the
     * order flips here; the reply is reduced to success or failure by processResult.
     */
    @ReactMethod
    //设备解绑
    public void unbindDeviceWithDeviceKey(String dk, String pk, Promise promise) {
        if (processNoNetWork(promise)) return;
        DeviceServiceFactory.getInstance().getService(IDevService.class).unBindDevice(pk, dk,
                new IHttpCallBack() {
                    @Override
                    public void onSuccess(String s) {
                        processResult(promise, s);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        throwable.printStackTrace();
                        promise.reject("-3", throwable);
                    }
                });
    }

    /**
     * Renames a device the user owns, with the name as the first service argument. Share users
     * rename through updateDeviceNameByShareUserWithDeviceName, which is keyed by share code
     * instead.
     */
    @ReactMethod
    //更新设备名称
    public void updateDeviceName(String deviceName, String pk, String dk, Promise promise) {
        if (processNoNetWork(promise)) return;
        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .changeDeviceInfo(
                        deviceName,
                        pk,
                        dk,

                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                processResult(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }

                        });
    }

    /**
     * Looks a device up by its keys. As in the unbind call, dk comes first from JavaScript while
     * queryDeviceInfo takes pk first, and the full reply is handed to ResponseUtils.
     */
    @ReactMethod
    //查询设备信息 deviceKey 试用productKey/deviceKey查询设备信息，shareCode为空字符串; 使用shareCode查询设备信息，则productKey/deviceKey所传为空字符串
    public void getDeviceInfoByDeviceKey(String dk, String pk, Promise promise) {
        if (processNoNetWork(promise)) return;
        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .queryDeviceInfo(
                        pk,
                        dk,
                        "",
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                ResponseUtils.handlerResponse(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        }
                );
    }

    /**
     * Mirror of getDeviceInfoByDeviceKey that fills only the third argument of queryDeviceInfo,
     * following the rule in the comment above it.
     */
    @ReactMethod
    //查询设备信息 shareCode 试用productKey/deviceKey查询设备信息，shareCode为空字符串; 使用shareCode查询设备信息，则productKey/deviceKey所传为空字符串
    public void getDeviceInfoByShareCode(String shareCode, Promise promise) {
        if (processNoNetWork(promise)) return;
        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .queryDeviceInfo(
                        "",
                        "",
                        shareCode,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                ResponseUtils.handlerResponse(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        }
                );
    }

    /**
     * Asks queryFetchPlan for the firmware upgrade plan of the device named by pk and dk; the
     * reply is passed whole to ResponseUtils.
     */
    @ReactMethod
    //查询固件升级计划
    public void getFetchPlanWithProductKey(
            String pk,
            String dk,
            ReadableMap idList,
            Promise promise
    ) {
        if (processNoNetWork(promise)) return;
        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .queryFetchPlan(
                        pk,
                        dk,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                ResponseUtils.handlerResponse(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        }
                );
    }

    /**
     * Reports the upgrade state of one component of a device. reportStatus is read with -1 as its
     * default, and whatever value results is sent as is; the server decides what a status means.
     */
    @ReactMethod
    //上报固件升级状态
    public void reportDeviceUpgradeStatusWithProductKey(ReadableMap params, Promise promise) {
        if (processNoNetWork(promise)) return;
        String productKey = ParamsValueUtils.getString(params, "productKey", "");
        String deviceKey = ParamsValueUtils.getString(params, "deviceKey", "");
        String componentNo = ParamsValueUtils.getString(params, "componentNo", "");
        int reportStatus = ParamsValueUtils.getInt(params, "reportStatus", -1);

        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .reportUpgradeStatus(
                        productKey,
                        deviceKey,
                        componentNo,
                        reportStatus,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                ResponseUtils.handlerResponse(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        }
                );
    }

    /**
     * Builds the complete property list of a device in two requests: queryProductTSL returns the
     * model, and its success callback starts queryBusinessAttributes for current values. The
     * promise settles only in the inner callback or on an error path, and only productKey goes to
     * the first request, while deviceKey and the gateway keys go to the second.
     */
    @ReactMethod
    //获取产品模型
    public void getProductTSLWithProductKey(ReadableMap params, Promise promise) {
        if (processNoNetWork(promise)) return;
        String productKey = ParamsValueUtils.getString(params, "productKey", "");
        String deviceKey = ParamsValueUtils.getString(params, "deviceKey", "");
        String codeList = ParamsValueUtils.getString(params, "codeList", "");
        String type = ParamsValueUtils.getString(params, "type", "");
        String gatewayPk = ParamsValueUtils.getString(params, "gatewayPk", "");
        String gatewayDk = ParamsValueUtils.getString(params, "gatewayDk", "");

        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .queryProductTSL(
                        productKey,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                try {
                                    // A reply that is not JSON, or lacks an integer code, throws
                                    // into the outer catch at the end of this callback, which
                                    // passes "-2" to ErrorUtils.
                                    JSONObject json = new JSONObject(s);
                                    int errCode = json.getInt("code");
                                    // A non-200 TSL code skips the value query entirely and goes
                                    // to the else branch below, which rejects with that code.
                                    if (errCode == 200) {
                                        // data.profile is itself a JSON string, read with Gson
                                        // into TSLProfile. data.properties is turned into
                                        // ModelBasic entries by ObjectModelParse, and those
                                        // entries with their specs drive every type check in the
                                        // merge below.
                                        JSONObject dataJSONObject = json.getJSONObject("data");
                                        String profile = dataJSONObject.getString("profile");
                                        // This Gson object is captured by the inner callback and
                                        // used again there to read the value list.
                                        Gson gson = new Gson();
                                        TSLProfile tslProfile = gson.fromJson(profile, TSLProfile.class);
                                        JSONArray propertiesJSONArray = dataJSONObject.getJSONArray("properties");
                                        List<ModelBasic> modelList = ObjectModelParse.buildModelListContent(propertiesJSONArray);
                                        // Both lists stay empty, so queryBusinessAttributes is
                                        // called with no codes and no types. They are locals of
                                        // this callback and are separate from the codeList and
                                        // type strings read from params above.
                                        ArrayList<String> codeList = new ArrayList<>();
                                        ArrayList<String> typeList = new ArrayList<>();

                                        DeviceServiceFactory.getInstance().getService(IDevService.class)
                                                .queryBusinessAttributes(
                                                        codeList,
                                                        productKey,
                                                        deviceKey,
                                                        typeList,
                                                        gatewayPk,
                                                        gatewayDk,
                                                        new IHttpCallBack() {
                                                            @Override
                                                            public void onSuccess(String s) {
                                                                System.out.println("queryBusinessAttributes-3-:" + s);
                                                                try {
                                                                    JSONObject jsonObject = new JSONObject(s);
                                                                    // A non-200 value reply reaches the else near the
                                                                    // end and rejects with that code and msg, even
                                                                    // though the model request had succeeded.
                                                                    int code = jsonObject.getInt("code");
                                                                    if (code == 200) {
                                                                        JSONObject jsonData = jsonObject.getJSONObject("data");
                                                                        // customizeTslInfo is read as a list of
                                                                        // BusinessValue, each carrying a resource code, a
                                                                        // data type and a value string; the resource code is
                                                                        // what the merge matches against model codes.
                                                                        JSONArray customizeTslInfoJSON = jsonData.getJSONArray("customizeTslInfo");
                                                                        Type list_modle = new TypeToken<List<BusinessValue>>() {
                                                                        }.getType();
                                                                        List<BusinessValue> attributesList = gson.fromJson(customizeTslInfoJSON.toString(), list_modle);

                                                                        // model items that carry a business value are handled separately below
                                                                        List<ModelBasic> newCopyList = new ArrayList<>();
                                                                        // newCopyList is a separate list holding the same
                                                                        // ModelBasic objects, so removing entries from it
                                                                        // leaves modelList whole for the matching pass that
                                                                        // follows.
                                                                        newCopyList.addAll(modelList);
                                                                        System.out.println("newCopyList s1--:" + newCopyList.size());
                                                                        // Removes every model entry whose code equals some
                                                                        // value's resource code. Example: models A, B and C
                                                                        // with values for A and C leave newCopyList holding
                                                                        // only B. An iterator is used because removing
                                                                        // inside a for-each over the same list throws
                                                                        // ConcurrentModificationException.
                                                                        for (int i = 0; i < attributesList.size(); i++) {
                                                                            String resourceCode = (attributesList.get(i)).getResourceCode();
                                                                            Iterator<ModelBasic> iterator = newCopyList.iterator();
                                                                            while (iterator.hasNext()) {
                                                                                ModelBasic ob = iterator.next();
                                                                                String resouceId = ob.getCode();
                                                                                if (resouceId.equals(resourceCode)) {
                                                                                    iterator.remove();
                                                                                }
                                                                            }
                                                                        }
                                                                        System.out.println("newCopyList s2--:" + newCopyList.size());

                                                                        // Result order: entries that have a value come
                                                                        // first, in the order of the value list, then
                                                                        // entries without one, in model order.
                                                                        List<ModelBridgeBasic> modelBridgeBasicList = new ArrayList<>();

                                                                        // The branch is picked by the value's data type from
                                                                        // the server, not the model's, but each entry
                                                                        // records the model's data type, and that is what
                                                                        // the output step switches on later.
                                                                        for (int i = 0; i < attributesList.size(); i++) {
                                                                            BusinessValue attributesItem = attributesList.get(i);
                                                                            String resourceType = attributesItem.getDataType();
                                                                            String resourceCode = attributesItem.getResourceCode();


                                                                            // Scans the whole model list, so a value whose code
                                                                            // matches no model entry adds nothing, and a code
                                                                            // that appears twice in the model adds one entry per
                                                                            // match.
                                                                            Iterator<ModelBasic> iterator = modelList.iterator();
                                                                            while (iterator.hasNext()) {
                                                                                ModelBasic ob = iterator.next();
                                                                                String resouceId = ob.getCode();
                                                                                if (resourceCode.equals(resouceId)) {
                                                                                    // Id, code, name, subType and data type are copied
                                                                                    // from the model entry; only the specs and the value
                                                                                    // depend on the branch below.
                                                                                    ModelBridgeBasic resultModelBasic = new ModelBridgeBasic();
                                                                                    resultModelBasic.setId(ob.getId());
                                                                                    resultModelBasic.setCode(ob.getCode());
                                                                                    resultModelBasic.setName(ob.getName());
                                                                                    resultModelBasic.setSubType(ob.getSubType());
                                                                                    resultModelBasic.setDataType(ob.getDataType());
                                                                                    // Boolean and enum entries keep the model's whole
                                                                                    // list of options as specs, with the server's value
                                                                                    // string next to them.
                                                                                    if (resourceType.equals("BOOL") || resourceType.equals("ENUM")) {
                                                                                        resultModelBasic.setSpecs(ob.getSpecs());
                                                                                        resultModelBasic.setAttributeValue(attributesItem.getResourceValce());
                                                                                        modelBridgeBasicList.add(resultModelBasic);
                                                                                    } else if (resourceType.equals("INT") || resourceType.equals("FLOAT") || resourceType.equals("DOUBLE")) {
                                                                                        List<NumSpecs> specsList = new ArrayList<>();
                                                                                        specsList.add((NumSpecs) ob.getSpecs().get(0));
                                                                                        resultModelBasic.setSpecs(specsList);
                                                                                        resultModelBasic.setAttributeValue(attributesItem.getResourceValce());
                                                                                        modelBridgeBasicList.add(resultModelBasic);
                                                                                    } else if (resourceType.equals("DATE")) {
                                                                                        resultModelBasic.setAttributeValue(attributesItem.getResourceValce());
                                                                                        modelBridgeBasicList.add(resultModelBasic);
                                                                                    } else if (resourceType.equals("TEXT")) {
                                                                                        // Text entries keep the first spec as TextSpecs,
                                                                                        // which carries only a length; the same empty-list
                                                                                        // and cast failures apply as for numbers.
                                                                                        List<TextSpecs> specsList = new ArrayList<>();
                                                                                        specsList.add((TextSpecs) ob.getSpecs().get(0));
                                                                                        resultModelBasic.setSpecs(specsList);
                                                                                        resultModelBasic.setAttributeValue(attributesItem.getResourceValce());
                                                                                        modelBridgeBasicList.add(resultModelBasic);
                                                                                    } else if (resourceType.equals("ARRAY")) {
                                                                                        // The first spec decides the array's form:
                                                                                        // ArraySpecs for an array of simple values,
                                                                                        // ArrayStructSpecs for an array of structs. A first
                                                                                        // spec of neither class adds nothing for this entry.
                                                                                        Object toBjB = ob.getSpecs().get(0);
                                                                                        if (toBjB instanceof ArraySpecs) {
                                                                                            ArraySpecs arraySpecs = (ArraySpecs) toBjB;
                                                                                            List<ArraySpecs> arraySpecsList = new ArrayList<>();
                                                                                            arraySpecsList.add(arraySpecs);
                                                                                            resultModelBasic.setSpecs(arraySpecsList);
                                                                                            resultModelBasic.setAttributeValue(attributesItem.getResourceValce());
                                                                                            modelBridgeBasicList.add(resultModelBasic);
                                                                                        } else if (toBjB instanceof ArrayStructSpecs) {
                                                                                            ArrayStructSpecs arrayStructSpecs = (ArrayStructSpecs) toBjB;
                                                                                            List<ArrayStructSpecs> arrayStructSpecsList = new ArrayList<>();
                                                                                            arrayStructSpecsList.add(arrayStructSpecs);
                                                                                            resultModelBasic.setSpecs(arrayStructSpecsList);
                                                                                            resultModelBasic.setAttributeValue(attributesItem.getResourceValce());
                                                                                            modelBridgeBasicList.add(resultModelBasic);
                                                                                        }
                                                                                    } else if (resourceType.equals("STRUCT")) {
                                                                                        // This modelList holds only the struct's bridged
                                                                                        // children and hides the outer model list until the
                                                                                        // end of the block.
                                                                                        List<ModelBridgeBasic> modelList = new ArrayList<>();
                                                                                        JSONObject personJO = new JSONObject(attributesItem.getResourceValce());
                                                                                        // For a struct, the value string is a JSON object
                                                                                        // keyed by child code, e.g.
                                                                                        // {"power":"1","mode":"2"}. Each model child whose
                                                                                        // code appears there is copied with that value, and
                                                                                        // children missing from the object are left out
                                                                                        // entirely.
                                                                                        Iterator<ModelBasic> iterator_child = ob.getSpecs().iterator();

                                                                                        while (iterator_child.hasNext()) {
                                                                                            ModelBasic ob_child = iterator_child.next();

                                                                                            String keyId = ob_child.getCode();
                                                                                            // personJO.getString coerces numbers and booleans to
                                                                                            // text, so every child value is stored as a string
                                                                                            // and is parsed again by type in the output step.
                                                                                            if (personJO.has(keyId)) {
                                                                                                ModelBridgeBasic modelBasic = new ModelBridgeBasic();
                                                                                                modelBasic.setId(ob_child.getId());
                                                                                                modelBasic.setCode(ob_child.getCode());
                                                                                                modelBasic.setName(ob_child.getName());
                                                                                                modelBasic.setDataType(ob_child.getDataType());
                                                                                                modelBasic.setAttributeValue(personJO.getString(keyId));

                                                                                                String subResourceType = ob_child.getDataType();

                                                                                                // The child's type picks its specs the same way as
                                                                                                // top level; children of other types, such as ARRAY
                                                                                                // or nested STRUCT, match no branch and are dropped
                                                                                                // from the struct.
                                                                                                if (subResourceType.equals("BOOL") || subResourceType.equals("ENUM")) {
                                                                                                    modelBasic.setSpecs(ob_child.getSpecs());
                                                                                                    modelList.add(modelBasic);
                                                                                                } else if (subResourceType.equals("INT") || subResourceType.equals("FLOAT") || subResourceType.equals("DOUBLE")) {
                                                                                                    List<NumSpecs> specsList = new ArrayList<>();
                                                                                                    specsList.add((NumSpecs) ob_child.getSpecs().get(0));
                                                                                                    modelBasic.setSpecs(specsList);
                                                                                                    modelList.add(modelBasic);
                                                                                                } else if (subResourceType.equals("DATE")) {
                                                                                                    modelList.add(modelBasic);
                                                                                                } else if (subResourceType.equals("TEXT")) {
                                                                                                    List<TextSpecs> specsList = new ArrayList<>();
                                                                                                    specsList.add((TextSpecs) ob_child.getSpecs().get(0));
                                                                                                    modelBasic.setSpecs(specsList);

                                                                                                    modelList.add(modelBasic);
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                        // The struct's specs become its bridged children,
                                                                                        // each holding its own value; the struct entry
                                                                                        // itself gets no value of its own.
                                                                                        resultModelBasic.setSpecs(modelList);
                                                                                        modelBridgeBasicList.add(resultModelBasic);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }

                                                                        // Second pass over model entries with no server
                                                                        // value. They are built like the matched ones, but
                                                                        // no attributeValue is set on them, so the output
                                                                        // step finds it empty and writes null.
                                                                        for (int i = 0; i < newCopyList.size(); i++) {
                                                                            ModelBasic ob = newCopyList.get(i);
                                                                            String resourceType = ob.getDataType();
                                                                            ModelBridgeBasic resultModelBasic = new ModelBridgeBasic();
                                                                            resultModelBasic.setId(ob.getId());
                                                                            resultModelBasic.setCode(ob.getCode());
                                                                            resultModelBasic.setName(ob.getName());
                                                                            resultModelBasic.setSubType(ob.getSubType());
                                                                            resultModelBasic.setDataType(ob.getDataType());

                                                                            // Boolean and enum specs are assigned straight from
                                                                            // the model list through an unchecked generic
                                                                            // assignment; the element class is only checked when
                                                                            // the output step reads them as BooleanSpecs.
                                                                            if (resourceType.equals("BOOL") || resourceType.equals("ENUM")) {
                                                                                List<BooleanSpecs> specsList = ob.getSpecs();
                                                                                resultModelBasic.setSpecs(specsList);
                                                                                modelBridgeBasicList.add(resultModelBasic);
                                                                            } else if (resourceType.equals("INT") || resourceType.equals("FLOAT") || resourceType.equals("DOUBLE")) {
                                                                                List<NumSpecs> specsList = new ArrayList<>();
                                                                                specsList.add((NumSpecs) ob.getSpecs().get(0));
                                                                                resultModelBasic.setSpecs(specsList);
                                                                                modelBridgeBasicList.add(resultModelBasic);
                                                                            } else if (resourceType.equals("DATE")) {
                                                                                modelBridgeBasicList.add(resultModelBasic);
                                                                            } else if (resourceType.equals("TEXT")) {
                                                                                List<TextSpecs> specsList = new ArrayList<>();
                                                                                specsList.add((TextSpecs) ob.getSpecs().get(0));
                                                                                resultModelBasic.setSpecs(specsList);
                                                                                modelBridgeBasicList.add(resultModelBasic);

                                                                            } else if (resourceType.equals("ARRAY")) {
                                                                                Object toBjB = ob.getSpecs().get(0);
                                                                                if (toBjB instanceof ArraySpecs) {
                                                                                    ArraySpecs arraySpecs = (ArraySpecs) toBjB;
                                                                                    List<ArraySpecs> arraySpecsList = new ArrayList<>();
                                                                                    arraySpecsList.add(arraySpecs);
                                                                                    resultModelBasic.setSpecs(arraySpecsList);
                                                                                    modelBridgeBasicList.add(resultModelBasic);
                                                                                } else if (toBjB instanceof ArrayStructSpecs) {
                                                                                    ArrayStructSpecs arrayStructSpecs = (ArrayStructSpecs) toBjB;
                                                                                    List<ArrayStructSpecs> arrayStructSpecsList = new ArrayList<>();
                                                                                    arrayStructSpecsList.add(arrayStructSpecs);
                                                                                    resultModelBasic.setSpecs(arrayStructSpecsList);
                                                                                    modelBridgeBasicList.add(resultModelBasic);
                                                                                }
                                                                            } else if (resourceType.equals("STRUCT")) {
                                                                                // Struct children here have no server value, so each
                                                                                // is listed from the model with its value set to "",
                                                                                // which TextUtils.isEmpty treats as empty;
                                                                                // JavaScript then sees every field of the struct
                                                                                // with a null attributeValue.
                                                                                List<ModelBridgeBasic> modelList = new ArrayList<>();
                                                                                List<ModelBasic> child_modleList = ob.getSpecs();
                                                                                for (int j = 0; j < child_modleList.size(); j++) {
                                                                                    ModelBasic ob_child = child_modleList.get(j);
                                                                                    ModelBridgeBasic modelBasic = new ModelBridgeBasic();
                                                                                    modelBasic.setId(ob_child.getId());
                                                                                    modelBasic.setCode(ob_child.getCode());
                                                                                    modelBasic.setName(ob_child.getName());
                                                                                    modelBasic.setDataType(ob_child.getDataType());
                                                                                    // This value makes the output step write null for
                                                                                    // the child, matching how unmatched top-level
                                                                                    // entries come out.
                                                                                    modelBasic.setAttributeValue("");

                                                                                    String subResourceType = ob_child.getDataType();
                                                                                    if (subResourceType.equals("BOOL") || subResourceType.equals("ENUM")) {
                                                                                        modelBasic.setSpecs(ob_child.getSpecs());
                                                                                        modelList.add(modelBasic);
                                                                                    } else if (subResourceType.equals("INT") || subResourceType.equals("FLOAT") || subResourceType.equals("DOUBLE")) {
                                                                                        List<NumSpecs> specsList = new ArrayList<>();
                                                                                        specsList.add((NumSpecs) ob_child.getSpecs().get(0));
                                                                                        modelBasic.setSpecs(specsList);
                                                                                        modelList.add(modelBasic);
                                                                                    } else if (subResourceType.equals("DATE")) {
                                                                                        modelList.add(modelBasic);
                                                                                    } else if (subResourceType.equals("TEXT")) {
                                                                                        List<TextSpecs> specsList = new ArrayList<>();
                                                                                        specsList.add((TextSpecs) ob_child.getSpecs().get(0));
                                                                                        modelBasic.setSpecs(specsList);

                                                                                        modelList.add(modelBasic);
                                                                                    }
                                                                                }
                                                                                resultModelBasic.setSpecs(modelList);
                                                                                modelBridgeBasicList.add(resultModelBasic);
                                                                            }
                                                                        }

                                                                        int size = modelBridgeBasicList.size();
                                                                        System.out.println("size--:" + size);

                                                                        // resultParams is the array JavaScript receives
                                                                        // under data. Each entry is a map with id, name,
                                                                        // code, dataType and subType, plus attributeValue
                                                                        // and specs shaped by its type.
                                                                        WritableMap resultParamsMap = Arguments.createMap();
                                                                        WritableArray resultParams = Arguments.createArray();
                                                                        for (int i = 0; i < modelBridgeBasicList.size(); i++) {
                                                                            ModelBridgeBasic ob = modelBridgeBasicList.get(i);
                                                                            // The output switches on the entry's own data type,
                                                                            // copied from the model, so when model and value
                                                                            // disagree on a type the model's type decides the
                                                                            // format here.
                                                                            String resourceType = ob.getDataType();
                                                                            WritableMap map = Arguments.createMap();
                                                                            map.putInt("id", ob.getId());
                                                                            map.putString("name", ob.getName());
                                                                            map.putString("code", ob.getCode());
                                                                            map.putString("dataType", ob.getDataType());
                                                                            map.putString("subType", ob.getSubType());
                                                                            if (resourceType.equals("BOOL") || resourceType.equals("ENUM")) {
                                                                                List<BooleanSpecs> specsList = ob.getSpecs();

                                                                                // Value strings are parsed by type: BOOL through
                                                                                // Boolean.parseBoolean, so anything other than
                                                                                // "true" in any letter case becomes false, and ENUM
                                                                                // through Integer.parseInt, so a non-integer string
                                                                                // throws NumberFormatException and the whole call
                                                                                // rejects with "-2".
                                                                                if (TextUtils.isEmpty(ob.getAttributeValue())) {
                                                                                    map.putNull("attributeValue");
                                                                                } else {
                                                                                    if (resourceType.equals("BOOL")) {
                                                                                        map.putBoolean("attributeValue", Boolean.parseBoolean(ob.getAttributeValue()));
                                                                                    } else if (resourceType.equals("ENUM")) {
                                                                                        map.putInt("attributeValue", Integer.parseInt(ob.getAttributeValue()));
                                                                                    }
                                                                                }


                                                                                // Each option goes out as {dataType, name, value},
                                                                                // all as strings, in model order.
                                                                                WritableArray specParams = Arguments.createArray();
                                                                                for (int n = 0; n < specsList.size(); n++) {
                                                                                    BooleanSpecs specs = specsList.get(n);
                                                                                    WritableMap specMap = Arguments.createMap();
                                                                                    specMap.putString("dataType", specs.getDataType());
                                                                                    specMap.putString("name", specs.getName());
                                                                                    specMap.putString("value", specs.getValue());
                                                                                    specParams.pushMap(specMap);
                                                                                }
                                                                                map.putArray("specs", specParams);
                                                                                resultParams.pushMap(map);
                                                                            } else if (ob.getDataType().equals("INT") || ob.getDataType().equals("FLOAT") || ob.getDataType().equals("DOUBLE")) {
                                                                                // FLOAT and DOUBLE values go out as doubles and INT
                                                                                // values as ints. Example: "21.5" on a FLOAT entry
                                                                                // gives 21.5, while "21.5" on an INT entry throws
                                                                                // and rejects the whole call.
                                                                                if (TextUtils.isEmpty(ob.getAttributeValue())) {
                                                                                    map.putNull("attributeValue");
                                                                                } else {
                                                                                    if (resourceType.equals("FLOAT") || resourceType.equals("DOUBLE")) {
                                                                                        map.putDouble("attributeValue", Double.parseDouble(ob.getAttributeValue()));
                                                                                    } else if (resourceType.equals("INT")) {
                                                                                        map.putInt("attributeValue", Integer.parseInt(ob.getAttributeValue()));
                                                                                    }
                                                                                }
                                                                                // The numeric spec goes out as a one-item array
                                                                                // holding unit, min, max and step as strings, so
                                                                                // JavaScript must parse the bounds itself.
                                                                                NumSpecs specs = (NumSpecs) ob.getSpecs().get(0);
                                                                                WritableArray specParams = Arguments.createArray();
                                                                                WritableMap specMap = Arguments.createMap();
                                                                                specMap.putString("unit", specs.getUnit());
                                                                                specMap.putString("min", specs.getMin());
                                                                                specMap.putString("max", specs.getMax());
                                                                                specMap.putString("step", specs.getStep());
                                                                                specParams.pushMap(specMap);
                                                                                map.putArray("specs", specParams);
                                                                                resultParams.pushMap(map);
                                                                            } else if (ob.getDataType().equals("DATE")) {
                                                                                // Dates get no specs key at all, only the value
                                                                                // string or null.
                                                                                if (TextUtils.isEmpty(ob.getAttributeValue())) {
                                                                                    map.putNull("attributeValue");
                                                                                } else {
                                                                                    map.putString("attributeValue", ob.getAttributeValue());
                                                                                }
                                                                                resultParams.pushMap(map);
                                                                            } else if (ob.getDataType().equals("TEXT")) {
                                                                                if (TextUtils.isEmpty(ob.getAttributeValue())) {
                                                                                    map.putNull("attributeValue");
                                                                                } else {
                                                                                    map.putString("attributeValue", ob.getAttributeValue());
                                                                                }
                                                                                // Text specs give only the maximum length, again as
                                                                                // a string inside a one-item array.
                                                                                TextSpecs specs = (TextSpecs) ob.getSpecs().get(0);
                                                                                WritableArray specParams = Arguments.createArray();
                                                                                WritableMap specMap = Arguments.createMap();
                                                                                specMap.putString("length", specs.getLength());
                                                                                specParams.pushMap(specMap);
                                                                                map.putArray("specs", specParams);
                                                                                resultParams.pushMap(map);
                                                                            } else if (resourceType.equals("ARRAY")) {
                                                                                // Simple array: the value is a JSON array of objects
                                                                                // with a value field. Example:
                                                                                // [{"value":1},{"value":2}] on an INT array gives
                                                                                // [{id:0,value:1},{id:0,value:2}], since every item
                                                                                // gets id 0. FLOAT and DOUBLE items parse the value
                                                                                // string, and other element types stay strings.
                                                                                Object toBjB = ob.getSpecs().get(0);
                                                                                if (toBjB instanceof ArraySpecs) {
                                                                                    ArraySpecs arraySpecs = (ArraySpecs) toBjB;
                                                                                    String dataType = arraySpecs.getDataType();
                                                                                    WritableArray tempM_SpecList = Arguments.createArray();
                                                                                    // An empty or missing value string puts null under
                                                                                    // attributeValue, and the specs are written all the
                                                                                    // same.
                                                                                    String attrValueJAString = ob.getAttributeValue();
                                                                                    if (!TextUtils.isEmpty(attrValueJAString)) {
                                                                                        JSONArray attrValueJA = new JSONArray(attrValueJAString);
                                                                                        for (int n = 0; n < attrValueJA.length(); n++) {
                                                                                            // The cast expects each item to be an object; a bare
                                                                                            // number in the array throws ClassCastException and
                                                                                            // the whole call rejects with "-2".
                                                                                            JSONObject subObj = (JSONObject) attrValueJA.get(n);
                                                                                            WritableMap m_subId = Arguments.createMap();
                                                                                            m_subId.putInt("id", 0);
                                                                                            if (dataType.equals("INT")) {
                                                                                                m_subId.putInt("value", subObj.getInt("value"));
                                                                                            } else if (dataType.equals("FLOAT") || dataType.equals("DOUBLE")) {
                                                                                                m_subId.putDouble("value", Double.parseDouble(subObj.getString("value")));
                                                                                            } else {
                                                                                                m_subId.putString("value", subObj.getString("value"));
                                                                                            }
                                                                                            tempM_SpecList.pushMap(m_subId);
                                                                                        }
                                                                                        map.putArray("attributeValue", tempM_SpecList);
                                                                                    } else {
                                                                                        map.putNull("attributeValue");
                                                                                    }


                                                                                    WritableArray specParams = Arguments.createArray();

                                                                                    WritableMap specMap = Arguments.createMap();
                                                                                    // The size comes from the spec as a string and is
                                                                                    // parsed to int, so a spec with a non-numeric size
                                                                                    // rejects the call.
                                                                                    specMap.putInt("size", Integer.parseInt(arraySpecs.getSize()));
                                                                                    specMap.putString("dataType", arraySpecs.getDataType());
                                                                                    specParams.pushMap(specMap);
                                                                                    map.putArray("specs", specParams);
                                                                                    resultParams.pushMap(map);
                                                                                } else if (toBjB instanceof ArrayStructSpecs) {
                                                                                    // Struct array: each item has an integer id and a
                                                                                    // value that holds an array of field objects, and
                                                                                    // each field object has its own id and value.
                                                                                    ArrayStructSpecs arrayStructSpecs = (ArrayStructSpecs) toBjB;
                                                                                    List<ModelBasic> child_obList = arrayStructSpecs.getSpecs();

                                                                                    WritableArray tempM_SpecList = Arguments.createArray();
                                                                                    // As with simple arrays, an empty value string gives
                                                                                    // a null attributeValue while the specs are still
                                                                                    // built.
                                                                                    String attrValueJAString = ob.getAttributeValue();
                                                                                    if (!TextUtils.isEmpty(attrValueJAString)) {
                                                                                        JSONArray attrValueJA = new JSONArray(attrValueJAString);
                                                                                        for (int a = 0; a < attrValueJA.length(); a++) {
                                                                                            JSONObject subObj = (JSONObject) attrValueJA.get(a);
                                                                                            WritableMap m_subId = Arguments.createMap();

                                                                                            WritableArray tempSpecList = Arguments.createArray();

                                                                                            // getInt throws when the item has no id, which
                                                                                            // rejects the call with "-2".
                                                                                            int id = subObj.getInt("id");
                                                                                            m_subId.putInt("id", id);
                                                                                            String subTempValue = subObj.getString("value");

                                                                                            // getString returns the inner array's JSON text
                                                                                            // whether it was sent as a string or as a nested
                                                                                            // array, and new JSONArray parses it again. Example:
                                                                                            // {"id":0,"value":"[{\"id\":1,\"value\":\"5\"}]"}
                                                                                            // yields one field with id 1.
                                                                                            JSONArray subTempValueJA = new JSONArray(subTempValue);

                                                                                            for (int b = 0; b < subTempValueJA.length(); b++) {
                                                                                                JSONObject m_subObj2 = (JSONObject) subTempValueJA.get(b);
                                                                                                WritableMap m_subId2 = Arguments.createMap();
                                                                                                // Each field is matched to a child spec by numeric
                                                                                                // id to learn its code and type. A field whose id
                                                                                                // matches no child is still pushed, as an empty map.
                                                                                                int m_subId2Id = m_subObj2.getInt("id");
                                                                                                for (int c = 0; c < child_obList.size(); c++) {
                                                                                                    ModelBasic child_ob = child_obList.get(c);
                                                                                                    String sub_resourceType = child_ob.getDataType();
                                                                                                    if (child_ob.getId() == m_subId2Id) {
                                                                                                        m_subId2.putInt("id", m_subId2Id);

                                                                                                        m_subId2.putString("code", child_ob.getCode());

                                                                                                        // ENUM and INT field values are read as ints, BOOL
                                                                                                        // by parsing the string, FLOAT and DOUBLE by parsing
                                                                                                        // to double, and any other field type stays a
                                                                                                        // string.
                                                                                                        if (sub_resourceType.equals("ENUM") || sub_resourceType.equals("INT")) {
                                                                                                            m_subId2.putInt("value", m_subObj2.getInt("value"));
                                                                                                        } else if (sub_resourceType.equals("BOOL")) {
                                                                                                            m_subId2.putBoolean("value", Boolean.parseBoolean(m_subObj2.getString("value")));
                                                                                                        } else if (sub_resourceType.equals("FLOAT") || sub_resourceType.equals("DOUBLE")) {
                                                                                                            m_subId2.putDouble("value", Double.parseDouble(m_subObj2.getString("value")));
                                                                                                        } else {
                                                                                                            m_subId2.putString("value", m_subObj2.getString("value"));
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                                // Fields keep the order the server sent them, and
                                                                                                // the result is nested as {id, value: [fields]} for
                                                                                                // each array item.
                                                                                                tempSpecList.pushMap(m_subId2);
                                                                                            }
                                                                                            m_subId.putArray("value", tempSpecList);
                                                                                            tempM_SpecList.pushMap(m_subId);
                                                                                        }
                                                                                        map.putArray("attributeValue", tempM_SpecList);
                                                                                    } else {
                                                                                        map.putNull("attributeValue");
                                                                                    }


                                                                                    // The spec carries size and dataType like a simple
                                                                                    // array, plus a nested specs array describing every
                                                                                    // struct field, so JavaScript has the field list
                                                                                    // even when the value is null.
                                                                                    WritableMap specMap = Arguments.createMap();
                                                                                    specMap.putInt("size", Integer.parseInt(arrayStructSpecs.getSize()));
                                                                                    specMap.putString("dataType", arrayStructSpecs.getDataType());

                                                                                    WritableArray specParams = Arguments.createArray();

                                                                                    WritableArray m_SpecList = Arguments.createArray();
                                                                                    // Field specs use the same shapes as top-level
                                                                                    // entries: options for BOOL and ENUM, unit and
                                                                                    // bounds for numbers, length for text, none for
                                                                                    // dates. Fields of any other type are left out.
                                                                                    for (int n = 0; n < child_obList.size(); n++) {
                                                                                        ModelBasic child_ob = child_obList.get(n);
                                                                                        WritableMap subMap = Arguments.createMap();
                                                                                        String sub_resourceType = child_ob.getDataType();
                                                                                        subMap.putInt("id", child_ob.getId());
                                                                                        subMap.putString("name", child_ob.getName());
                                                                                        subMap.putString("code", child_ob.getCode());
                                                                                        subMap.putString("dataType", child_ob.getDataType());
                                                                                        subMap.putString("subType", child_ob.getSubType());
                                                                                        if (sub_resourceType.equals("BOOL") || sub_resourceType.equals("ENUM")) {

                                                                                            List<BooleanSpecs> specsList = child_ob.getSpecs();
                                                                                            WritableArray m_SpecList2 = Arguments.createArray();
                                                                                            for (int k = 0; k < specsList.size(); k++) {
                                                                                                BooleanSpecs specs = specsList.get(k);
                                                                                                WritableMap subSubMap = Arguments.createMap();
                                                                                                subSubMap.putString("dataType", specs.getDataType());
                                                                                                subSubMap.putString("name", specs.getName());
                                                                                                subSubMap.putString("value", specs.getValue());
                                                                                                m_SpecList2.pushMap(subSubMap);
                                                                                            }
                                                                                            subMap.putArray("specs", m_SpecList2);
                                                                                            m_SpecList.pushMap(subMap);
                                                                                        } else if (sub_resourceType.equals("INT") || sub_resourceType.equals("FLOAT") || sub_resourceType.equals("DOUBLE")) {
                                                                                            NumSpecs specs = (NumSpecs) child_ob.getSpecs().get(0);
                                                                                            WritableMap subSubMap = Arguments.createMap();
                                                                                            WritableArray m_SpecList2 = Arguments.createArray();
                                                                                            subSubMap.putString("unit", specs.getUnit());
                                                                                            subSubMap.putString("min", specs.getMin());
                                                                                            subSubMap.putString("max", specs.getMax());
                                                                                            subSubMap.putString("step", specs.getStep());
                                                                                            m_SpecList2.pushMap(subSubMap);
                                                                                            subMap.putArray("specs", m_SpecList2);
                                                                                            m_SpecList.pushMap(subMap);
                                                                                        } else if (sub_resourceType.equals("DATE")) {
                                                                                            m_SpecList.pushMap(subMap);
                                                                                        } else if (sub_resourceType.equals("TEXT")) {
                                                                                            TextSpecs specs = (TextSpecs) child_ob.getSpecs().get(0);
                                                                                            WritableArray m_SpecList2 = Arguments.createArray();
                                                                                            WritableMap subSubMap = Arguments.createMap();
                                                                                            subSubMap.putString("length", specs.getLength());
                                                                                            m_SpecList2.pushMap(subSubMap);
                                                                                            subMap.putArray("specs", m_SpecList2);
                                                                                            m_SpecList.pushMap(subMap);
                                                                                        }
                                                                                    }
                                                                                    specMap.putArray("specs", m_SpecList);
                                                                                    specParams.pushMap(specMap);
                                                                                    map.putArray("specs", specParams);
                                                                                    resultParams.pushMap(map);
                                                                                }
                                                                            } else if (resourceType.equals("STRUCT")) {
                                                                                // Struct output: each bridged child becomes a map
                                                                                // with its own parsed attributeValue and specs,
                                                                                // while the struct map gets only specs and no
                                                                                // attributeValue key.
                                                                                List<ModelBridgeBasic> child_modleList = ob.getSpecs();
                                                                                WritableArray m_SpecList3 = Arguments.createArray();
                                                                                for (int cIn = 0; cIn < child_modleList.size(); cIn++) {
                                                                                    ModelBridgeBasic child_ob = child_modleList.get(cIn);
                                                                                    WritableMap subMap = Arguments.createMap();
                                                                                    String sub_resourceType = child_ob.getDataType();
                                                                                    subMap.putInt("id", child_ob.getId());
                                                                                    subMap.putString("dataType", child_ob.getDataType());
                                                                                    subMap.putString("code", child_ob.getCode());
                                                                                    subMap.putString("name", child_ob.getName());
                                                                                    // Child values follow the top-level parsing rules,
                                                                                    // so a malformed child number rejects the entire
                                                                                    // call just as a top-level one would.
                                                                                    if (sub_resourceType.equals("BOOL") || sub_resourceType.equals("ENUM")) {
                                                                                        if (TextUtils.isEmpty(child_ob.getAttributeValue())) {
                                                                                            subMap.putNull("attributeValue");
                                                                                        } else {
                                                                                            if (sub_resourceType.equals("BOOL")) {
                                                                                                subMap.putBoolean("attributeValue", Boolean.parseBoolean(child_ob.getAttributeValue()));
                                                                                            } else if (sub_resourceType.equals("ENUM")) {
                                                                                                subMap.putInt("attributeValue", Integer.parseInt(child_ob.getAttributeValue()));
                                                                                            }
                                                                                        }

                                                                                        List<BooleanSpecs> specsList = child_ob.getSpecs();
                                                                                        WritableArray m_SpecList2 = Arguments.createArray();
                                                                                        for (int k = 0; k < specsList.size(); k++) {
                                                                                            BooleanSpecs specs = specsList.get(k);
                                                                                            WritableMap subSubMap = Arguments.createMap();
                                                                                            subSubMap.putString("dataType", specs.getDataType());
                                                                                            subSubMap.putString("name", specs.getName());
                                                                                            subSubMap.putString("value", specs.getValue());
                                                                                            m_SpecList2.pushMap(subSubMap);
                                                                                        }
                                                                                        subMap.putArray("specs", m_SpecList2);
                                                                                        m_SpecList3.pushMap(subMap);
                                                                                    } else if (sub_resourceType.equals("INT") || sub_resourceType.equals("FLOAT") || sub_resourceType.equals("DOUBLE")) {
                                                                                        // INT children parse to int and FLOAT or DOUBLE
                                                                                        // children to double; an empty value becomes null
                                                                                        // before any parsing is tried.
                                                                                        if (TextUtils.isEmpty(child_ob.getAttributeValue())) {
                                                                                            subMap.putNull("attributeValue");
                                                                                        } else {
                                                                                            if (sub_resourceType.equals("INT")) {
                                                                                                subMap.putInt("attributeValue", Integer.parseInt(child_ob.getAttributeValue()));
                                                                                            } else if (sub_resourceType.equals("FLOAT") || sub_resourceType.equals("DOUBLE")) {
                                                                                                subMap.putDouble("attributeValue", Double.parseDouble(child_ob.getAttributeValue()));
                                                                                            }
                                                                                        }

                                                                                        NumSpecs specs = (NumSpecs) child_ob.getSpecs().get(0);

                                                                                        WritableMap subSubMap = Arguments.createMap();
                                                                                        WritableArray m_SpecList2 = Arguments.createArray();
                                                                                        subSubMap.putString("unit", specs.getUnit());
                                                                                        subSubMap.putString("min", specs.getMin());
                                                                                        subSubMap.putString("max", specs.getMax());
                                                                                        subSubMap.putString("step", specs.getStep());
                                                                                        m_SpecList2.pushMap(subSubMap);
                                                                                        subMap.putArray("specs", m_SpecList2);
                                                                                        m_SpecList3.pushMap(subMap);
                                                                                    } else if (sub_resourceType.equals("DATE")) {
                                                                                        if (TextUtils.isEmpty(child_ob.getAttributeValue())) {
                                                                                            subMap.putNull("attributeValue");
                                                                                        } else {
                                                                                            subMap.putString("attributeValue", child_ob.getAttributeValue());
                                                                                        }
                                                                                        m_SpecList3.pushMap(subMap);
                                                                                    } else if (sub_resourceType.equals("TEXT")) {
                                                                                        if (TextUtils.isEmpty(child_ob.getAttributeValue())) {
                                                                                            subMap.putNull("attributeValue");
                                                                                        } else {
                                                                                            subMap.putString("attributeValue", child_ob.getAttributeValue());
                                                                                        }


                                                                                        TextSpecs specs = (TextSpecs) child_ob.getSpecs().get(0);
                                                                                        WritableArray m_SpecList2 = Arguments.createArray();
                                                                                        WritableMap subSubMap = Arguments.createMap();
                                                                                        subSubMap.putString("length", specs.getLength());
                                                                                        m_SpecList2.pushMap(subSubMap);
                                                                                        subMap.putArray("specs", m_SpecList2);
                                                                                        m_SpecList3.pushMap(subMap);
                                                                                    }

                                                                                }
                                                                                map.putArray("specs", m_SpecList3);
                                                                                resultParams.pushMap(map);
                                                                            }

                                                                        }
                                                                        // The promise resolves only after every entry is
                                                                        // converted, as {data: [...]}.
                                                                        resultParamsMap.putArray("data", resultParams);
                                                                        promise.resolve(resultParamsMap);

                                                                    } else {
                                                                        promise.reject(String.valueOf(code), jsonObject.getString("msg"));
                                                                    }

                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                    // Parse, cast and number-format failures anywhere in
                                                                    // the merge end up here and are passed to ErrorUtils
                                                                    // with "-2". No partial list is resolved.
                                                                    ErrorUtils.processJSONException(promise, "-2", e.getMessage());
                                                                }
                                                            }

                                                            // A transport failure of the value request rejects
                                                            // straight away with "-3" and the throwable, while
                                                            // the model request's failure goes through
                                                            // ErrorUtils.
                                                            @Override
                                                            public void onFail(Throwable throwable) {
                                                                throwable.printStackTrace();
                                                                promise.reject("-3", throwable);
                                                            }
                                                        });

                                    } else {
                                        // A non-200 TSL reply rejects with its code and msg.
                                        promise.reject(String.valueOf(errCode), json.getString("msg"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ErrorUtils.processJSONException(promise, "-2", e.getMessage());
                                }
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                // A transport failure of the TSL request is passed to ErrorUtils
                                // with "-3", as the module's other transport failures.
                                ErrorUtils.processJSONException(promise, "-3", throwable.getMessage());
                            }
                        });
    }

    /**
     * Reads current values for chosen properties of one device. codeList and type arrive from
     * JavaScript as comma-separated strings and are split into lists here, and the full reply goes
     * to ResponseUtils.
     */
    @ReactMethod
    //获取设备业务属性
    public void getDeviceBusinessAttributesDetailWithProductKey(ReadableMap params, Promise promise) {
        if (processNoNetWork(promise)) return;
        String productKey = ParamsValueUtils.getString(params, "productKey", "");
        String deviceKey = ParamsValueUtils.getString(params, "deviceKey", "");
        String codeList = ParamsValueUtils.getString(params, "codeList", "");
        String type = ParamsValueUtils.getString(params, "type", "");
        String gatewayPk = ParamsValueUtils.getString(params, "gatewayPk", "");
        String gatewayDk = ParamsValueUtils.getString(params, "gatewayDk", "");
        List<String> ids = new ArrayList<>();
        List<String> types = new ArrayList<>();
        // A string containing a comma is split on it, e.g. "a,b" gives [a, b]; String.split drops
        // trailing empty parts, so "a,b," also gives [a, b]. A string with no comma, empty
        // included, is sent as a one-item list.
        if (!TextUtils.isEmpty(codeList) && codeList.contains(",")) {
            String[] temp = codeList.split(",");
            for (String id : temp) {
                ids.add(id);
            }
        } else {
            ids.add(codeList);
        }

        // type is split by the same rule, so the code and type lists are built independently and
        // may differ in length.
        if (!TextUtils.isEmpty(type) && type.contains(",")) {
            String[] typeTemp = type.split(",");
            for (String ty : typeTemp) {
                types.add(ty);
            }
        } else {
            types.add(type);
        }

        // The split lists go first and fourth; the gateway keys are passed through unchanged after
        // the device keys.
        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .queryBusinessAttributes(
                        ids,
                        productKey,
                        deviceKey,
                        types,
                        gatewayPk,
                        gatewayDk,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                ResponseUtils.handlerResponse(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        });
    }

    /**
     * Sends one data payload to many devices in a single HTTP request. Each entry in deviceList
     * adds its productKey and deviceKey, and the last two fields of each EvteMexDevice are set to
     * "".
     */
    @ReactMethod
    //批量控制设备
    public void sendDataToDevicesByHttpWithData(ReadableMap params, Promise promise) {
        if (processNoNetWork(promise)) return;
        String data = ParamsValueUtils.getString(params, "data", "");
        ReadableArray deviceList = params.getArray("deviceList");
        // Numeric options are read with -1 as their default and go to the service as they are, so
        // the server's handling of -1 applies whenever JavaScript leaves one out.
        int cacheTime = ParamsValueUtils.getInt(params, "cacheTime", -1);
        int isCache = ParamsValueUtils.getInt(params, "isCache", -1);
        int isCover = ParamsValueUtils.getInt(params, "isCover", -1);
        int dataFormat = ParamsValueUtils.getInt(params, "dataFormat", -1);
        int type = ParamsValueUtils.getInt(params, "type", -1);
        // A null or empty deviceList leaves this batch empty, and the request is still sent with
        // no devices.
        List<EvteMexDevice> devicesBatchList = new ArrayList<>();
        if (deviceList != null && deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                ReadableMap map = deviceList.getMap(i);
                String productKey = ParamsValueUtils.getString(map, "productKey", "");
                String deviceKey = ParamsValueUtils.getString(map, "deviceKey", "");
                devicesBatchList.add(new EvteMexDevice(productKey, deviceKey, "", ""));
            }
        }
        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .evteMexDevice(
                        data,
                        devicesBatchList,
                        cacheTime,
                        isCache,
                        isCover,
                        dataFormat,
                        type,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                ResponseUtils.handlerResponse(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        });
    }

    /**
     * Sets the name a share user sees for a device shared to them, keyed by share code; only
     * success or failure comes back through processResult.
     */
    @ReactMethod
    //分享用户设置设备别名
    public void updateDeviceNameByShareUserWithDeviceName(String deviceName, String shareCode, Promise promise) {
        if (processNoNetWork(promise)) return;
        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .changeShareDeviceName(
                        deviceName,
                        shareCode,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                processResult(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        });
    }

    /**
     * Lists the users a device is shared with. dk is first from JavaScript but second to the
     * service, and the reply goes to processShareList, which flattens each entry's userInfo and
     * shareInfo into string maps.
     */
    @ReactMethod
    //获取设备分享用户列表通过设备信息
    public void getDeviceShareUserListWithDeviceKey(String dk, String pk, Promise promise) {
        if (processNoNetWork(promise)) return;
        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .getDeviceShareUserList(
                        pk,
                        dk,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                processShareList(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        });
    }

    /**
     * Owner side: cancels a share by its share code, with the reply reduced to success or failure.
     */
    @ReactMethod
    //主动方-取消设备分享
    public void unShareDeviceByOwnerWithShareCode(String shareCode, Promise promise) {
        if (processNoNetWork(promise)) return;
        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .cancelShareByOwner(
                        shareCode,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                processResult(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        });
    }

    /**
     * Receiver side of cancelling: the share user gives up a shared device, using the share code
     * alone.
     */
    @ReactMethod
    //被动方-取消共享设备
    public void unShareDeviceByShareUserWithShareCode(String shareCode, Promise promise) {
        if (processNoNetWork(promise)) return;
        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .cancelShareByReceiver(
                        shareCode,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                processResult(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        });
    }

    /**
     * Receiver side: accepts a share and names the device at the same time; processResult resolves
     * with an empty data map.
     */
    @ReactMethod
    //被动方-接受设备分享
    public void acceptShareByShareUserWithShareCode(String shareCode, String deviceName, Promise promise) {
        if (processNoNetWork(promise)) return;
        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .acceptShareDevice(
                        shareCode,
                        deviceName,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                processResult(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        });
    }

    /**
     * Creates a share for a device and resolves {data: text of the reply's data field}. The reply
     * is read into DataRes with Gson rather than through processResult.
     */
    @ReactMethod
    // 主动方-设置设备分享时效及权限
    public void setShareInfoByOwnerWithDeviceKey(ReadableMap params, Promise promise) {
        if (processNoNetWork(promise)) return;

        String deviceKey = ParamsValueUtils.getString(params, "deviceKey", "");
        // acceptingExpireTime arrives as a double and is truncated toward zero by longValue, e.g.
        // 1234.9 becomes 1234, before going to the service.
        Double time = ParamsValueUtils.getDouble(params, "acceptingExpireTime", 0.0);
        String productKey = ParamsValueUtils.getString(params, "productKey", "");
        // coverMark is read with 0 as its default and passed to the service as an int.
        int coverMark = ParamsValueUtils.getInt(params, "coverMark", 0); //是否覆盖
        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .shareDeviceInfo(
                        time.longValue(),
                        productKey,
                        deviceKey,
                        coverMark,
                        0L,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                DataRes res = new Gson().fromJson(s, DataRes.class);
                                if (res.getCode() == 200) {
                                    WritableMap newMap = Arguments.createMap();
                                    // The data field is turned into text by string concatenation,
                                    // so null data gives "null" and a number or object gives its
                                    // toString form.
                                    newMap.putString("data", res.getData() + "");
                                    promise.resolve(newMap);
                                } else {
                                    promise.reject(res.getCode() + "", res.getMsg());
                                }
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        });
    }


    /**
     * Creates a device group. addDeviceGroup receives only the name, and the reply is reduced to
     * success or failure by processResult.
     */
    @ReactMethod
//新增设备分组
    public void addDeviceGroupWithInfo(ReadableMap params, Promise promise) {
        if (processNoNetWork(promise)) return;

        String name = ParamsValueUtils.getString(params, "name", "");
        String address = ParamsValueUtils.getString(params, "address", "");
        String contactPhoneList = ParamsValueUtils.getString(params, "contactPhoneList", "");
        String coordinate = ParamsValueUtils.getString(params, "coordinate", "");
        String coordinateSystem = ParamsValueUtils.getString(params, "coordinateSystem", "");
        String description = ParamsValueUtils.getString(params, "descrip", "");
        String manager = ParamsValueUtils.getString(params, "manager", "");
        String managerType = ParamsValueUtils.getString(params, "managerType", "");
        String parentId = ParamsValueUtils.getString(params, "parentId", "");
        String extend = ParamsValueUtils.getString(params, "extend", "");
        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .addDeviceGroup(
                        name,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                processResult(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        });
    }

    /**
     * Adds devices to a group. Entries use the short keys dk and pk, unlike the batch send and
     * subscribe methods, which read deviceKey and productKey.
     */
    @ReactMethod
    //添加设备到分组
    public void addDeviceToGroupWithDeviceGroupId(String dgid, ReadableArray deviceList, Promise promise) {
        if (processNoNetWork(promise)) return;
        List<AddDeviceParam> devicesList = new ArrayList<>();

        // A null or empty list sends the request with no devices rather than rejecting.
        if (deviceList != null && deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                ReadableMap map = deviceList.getMap(i);
                String deviceKey = ParamsValueUtils.getString(map, "dk", "");
                String productKey = ParamsValueUtils.getString(map, "pk", "");

                // AddDeviceParam takes the product key first, although each entry is read with dk
                // first.
                devicesList.add(new AddDeviceParam(productKey, deviceKey));
            }
        }

        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .addDeviceToGroup(
                        dgid,
                        devicesList,

                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                ResponseUtils.handlerResponse(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        });
    }

    /**
     * Deletes a group by id; only success or failure returns to JavaScript.
     */
    @ReactMethod
    //删除设备分组
    public void deleteDeviceGroupWithDeviceGroupId(String dgid, Promise promise) {
        if (processNoNetWork(promise)) return;
        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .deleteDeviceGroup(
                        dgid,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                processResult(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        });
    }

    /**
     * Removes devices from a group. Entries are built exactly as in
     * addDeviceToGroupWithDeviceGroupId, with the same dk and pk keys.
     */
    @ReactMethod
    //分组删除设备
    public void deleteDeviceFromGroupWithDeviceGroupId(String dgid, ReadableArray deviceList, Promise promise) {
        if (processNoNetWork(promise)) return;
        List<AddDeviceParam> devicesList = new ArrayList<>();
        if (deviceList != null && deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                ReadableMap map = deviceList.getMap(i);
                String deviceKey = ParamsValueUtils.getString(map, "dk", "");
                String productKey = ParamsValueUtils.getString(map, "pk", "");

                devicesList.add(new AddDeviceParam(productKey, deviceKey));
            }
        }
        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .deleteDeviceToGroup(
                        dgid,
                        devicesList,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                ResponseUtils.handlerResponse(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        });
    }

    /**
     * Turns a batch reply into {data: {successList, failureList}}. A missing data, successList or
     * failureList throws into the catch and goes to ErrorUtils with "-2".
     */
    private void processResultWithSuccessListOrFailureList(String result, Promise promise) {
        try {
            JSONObject json = new JSONObject(result);
            int errCode = json.getInt("code");
            if (errCode == 200) {
                WritableMap nullMap = Arguments.createMap();
                JSONObject dataObj = json.getJSONObject("data");
                WritableMap map = Arguments.createMap();
                WritableArray successMap = Arguments.createArray();
                WritableArray failureMap = Arguments.createArray();

                JSONArray successJsonArray = dataObj.getJSONArray("successList");
                JSONArray failureJsonArray = dataObj.getJSONArray("failureList");

                // Each pushed map is new and empty, so only the counts reach JavaScript; e.g. two
                // successes and one failure give successList [{}, {}] and failureList [{}].
                for (int j = 0; j < successJsonArray.length(); j++) {
                    WritableMap chileMap = Arguments.createMap();
                    successMap.pushMap(chileMap);
                }
                for (int i = 0; i < failureJsonArray.length(); i++) {
                    WritableMap failMap = Arguments.createMap();
                    failureMap.pushMap(failMap);
                }
                map.putArray("successList", successMap);
                map.putArray("failureList", failureMap);
                nullMap.putMap("data", map);
                promise.resolve(nullMap);
            } else {
                promise.reject(String.valueOf(errCode), json.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.processJSONException(promise, "-2", e.getMessage());
        }
    }

    /**
     * Fetches the details of one group by its id, passing the reply whole to ResponseUtils.
     */
    @ReactMethod
    //查询分组信息
    public void getDeviceGroupInfoWithDeviceGroupId(String dgid, Promise promise) {
        if (processNoNetWork(promise)) return;
        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .queryDeviceGroup(
                        dgid,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                ResponseUtils.handlerResponse(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        });
    }

    /**
     * Lists the groups a device belongs to. As elsewhere, dk arrives first but
     * queryGroupListByDevice takes pk first.
     */
    @ReactMethod
    //根据设备信息查询分组列表
    public void getDeviceGroupListWithDeviceKey(String dk, String pk, Promise promise) {
        if (processNoNetWork(promise)) return;
        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .queryGroupListByDevice(
                        pk,
                        dk,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                ResponseUtils.handlerResponse(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        });
    }

    /**
     * Lists groups page by page; queryDeviceGroupList receives only page and size.
     */
    @ReactMethod
    //查询分组列表
    public void getDeviceGroupListWithPageNumber(int page, int size, ReadableMap readableMap, Promise promise) {
        if (processNoNetWork(promise)) return;
        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .queryDeviceGroupList(
                        page,
                        size,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                ResponseUtils.handlerResponse(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }

                        });
    }

    /**
     * Pages through the user's devices that are not in the group dgid, for example to offer
     * candidates when adding devices to it.
     */
    @ReactMethod
    //分页获取设备列表（不属于该分组）
    public void getDeviceListByNotInDeviceGroupWithPageNumber(int page, int size, String dgid, Promise promise) {
        if (processNoNetWork(promise)) return;
        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .getDeviceListByNotInDeviceGroup(
                        page,
                        size,
                        dgid,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                ResponseUtils.handlerResponse(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }

                        }

                );

    }

    /**
     * Lists the devices in a group, optionally narrowed by productKey.
     */
    @ReactMethod
    //查询分组下设备列表
    public void getDeviceListWithDeviceGroupId(ReadableMap params, Promise promise) {
        if (processNoNetWork(promise)) return;
        String dgid = ParamsValueUtils.getString(params, "deviceGroupId", "");
        String deviceGroupName = ParamsValueUtils.getString(params, "deviceGroupName", "");
        String productKey = ParamsValueUtils.getString(params, "productKey", "");

        // Always asks for page 1 with page size 1000, so for a group with more than 1000 devices
        // only the first page returns.
        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .getGroupDeviceList(
                        dgid,
                        productKey,
                        1,
                        1000,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                ResponseUtils.handlerResponse(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        });
    }

    /**
     * Updates a group: the id comes from the separate argument, and every other field is copied
     * from params into UpdateGroup with "" as its ParamsValueUtils default.
     */
    @ReactMethod
    //更新分组信息
    public void updateDeviceGroupInfoWithDeviceGroupId(String deviceGroupId, ReadableMap params, Promise promise) {
        if (processNoNetWork(promise)) return;

        UpdateGroup updateGroup = new UpdateGroup();
        updateGroup.setDgid(deviceGroupId);

        String name = ParamsValueUtils.getString(params, "name", "");
        String address = ParamsValueUtils.getString(params, "address", "");
        String contactPhoneList = ParamsValueUtils.getString(params, "contactPhoneList", "");
        String coordinate = ParamsValueUtils.getString(params, "coordinate", "");
        String coordinateSystem = ParamsValueUtils.getString(params, "coordinateSystem", "");
        // This method reads the key description, while addDeviceGroupWithInfo reads descrip.
        String description = ParamsValueUtils.getString(params, "description", "");
        String extend = ParamsValueUtils.getString(params, "extend", "");
        String manager = ParamsValueUtils.getString(params, "manager", "");
        String managerType = ParamsValueUtils.getString(params, "managerType", "");
        String parentId = ParamsValueUtils.getString(params, "parentId", "");

        updateGroup.setName(name);
        updateGroup.setAddress(address);
        updateGroup.setContactPhoneList(contactPhoneList);
        updateGroup.setCoordinate(coordinate);
        updateGroup.setCoordinateSystem(coordinateSystem);
        updateGroup.setDescription(description);
        updateGroup.setExtend(extend);
        updateGroup.setManager(manager);
        updateGroup.setManagerType(managerType);
        updateGroup.setParentId(parentId);

        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .updateDeviceGroup(
                        updateGroup,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                processResult(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        });
    }

    /**
     * Opens the websocket and starts forwarding its events to JavaScript.
     */
    @ReactMethod
    //open websocket
    public void openWebSocket() {
        // Registers before login so that events posted during login reach onEvent. The
        // isRegistered check keeps a second call from registering twice, which EventBus rejects
        // with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The service returned by WebSocketServiceLocater performs the login; its outcome arrives
        // later as a SocketEvent, not as a return value.
        WebSocketServiceLocater.getService(IWebSocketService.class).login();
    }

    /**
     * Unregisters before disconnecting, so events posted during the disconnect no longer reach
     * onEvent or JavaScript.
     */
    @ReactMethod
    //close websocket
    public void closeWebSocket() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        WebSocketServiceLocater.getService(IWebSocketService.class).disconnect();
    }

    /**
     * React Native calls this when the module is torn down. Unregistering keeps EventBus from
     * holding this module and calling onEvent with a finished context; the websocket connection
     * itself is left as it is.
     */
    @Override
    public void invalidate() {
        super.invalidate();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Subscribes each device in turn over the websocket. Nothing is returned to JavaScript, and a
     * null or empty list does nothing.
     */
    @ReactMethod
    //批量订阅设备
    public void subscribeDevicesWithList(ReadableArray deviceList) {
        if (deviceList != null && deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                ReadableMap map = deviceList.getMap(i);
                String productKey = ParamsValueUtils.getString(map, "productKey", "");
                String deviceKey = ParamsValueUtils.getString(map, "deviceKey", "");

                // subscribeDevice takes deviceKey before productKey, the reverse of the order the
                // fields are read.
                WebSocketServiceLocater.getService(IWebSocketService.class).subscribeDevice(deviceKey,productKey);
            }
        }
    }

    /**
     * Reverse of subscribeDevicesWithList, with the same keys and the same deviceKey-first order
     * for unsubscribeDevice.
     */
    @ReactMethod
    //批量解订阅设备
    public void unSubscribeDevicesWithList(ReadableArray deviceList) {
        if (deviceList != null && deviceList.size() > 0) {
            for (int i = 0; i < deviceList.size(); i++) {
                ReadableMap map = deviceList.getMap(i);
                String productKey = ParamsValueUtils.getString(map, "productKey", "");
                String deviceKey = ParamsValueUtils.getString(map, "deviceKey", "");

                WebSocketServiceLocater.getService(IWebSocketService.class).unsubscribeDevice(deviceKey,productKey);
            }
        }
    }

    /**
     * Reports whether the websocket is open through a callback rather than a promise; the callback
     * is invoked once with whatever the service returns.
     */
    @ReactMethod
    public void isWebSocketOpenCallback(Callback mCallBack) {
        mCallBack.invoke(WebSocketServiceLocater.getService(IWebSocketService.class).isWebSocketOpenCallback());
    }

    /**
     * Same pattern as isWebSocketOpenCallback, for the login state.
     */
    @ReactMethod
    public void isWebSocketLoginCallback(Callback mCallBack) {
        mCallBack.invoke(WebSocketServiceLocater.getService(IWebSocketService.class).isWebSocketLoginCallback());
    }

    /**
     * Sends a command to one device over the websocket, without waiting for an answer; replies
     * arrive later through onEvent as WebSocketDidReceiveMessage.
     */
    @ReactMethod
    //发送指令（设备）
    public void sendDataToDeviceByWebSocketWithDataDict(ReadableMap params) {
        // Without a data key nothing is sent, and as there is no promise or callback JavaScript
        // gets no sign of it.
        if (params.hasKey("data")) {
            ReadableMap dataMap = params.getMap("data");
            String productKey = ParamsValueUtils.getString(dataMap, "productKey", "");
            String deviceKey = ParamsValueUtils.getString(dataMap, "deviceKey", "");
            String kv = ParamsValueUtils.getString(dataMap, "kv", "");
            String type = ParamsValueUtils.getString(dataMap, "type", "");
            int msgId = ParamsValueUtils.getInt(dataMap, "msgId", 0);

            WriteCmdWithId wcm = new WriteCmdWithId();
            wcm.setType(type);
            wcm.setDeviceKey(deviceKey);
            wcm.setProductKey(productKey);
            wcm.setKv(kv);
            // msgId is a public field on WriteCmdWithId, read with 0 as its default, so JavaScript
            // can match a later reply to this command.
            wcm.msgId = msgId;

            // The device command is nested in a SendCmd whose cmd is "send", and the whole object
            // is serialised with Gson and handed to WsManager as text.
            SendCmd send = new SendCmd();
            send.setCmd("send");
            send.setData(wcm);
            String data = new Gson().toJson(send);
            WsManager.getInstance().sendMessage(data);
        }
    }

    /**
     * Pages through the sub-devices of a gateway; pageNumber and pageSize are read with -1 as
     * their default and passed as they are.
     */
    @ReactMethod
    //获取网关子设备列表
    public void getGatewayDeviceChildListWithParams(ReadableMap params, Promise promise) {
        if (processNoNetWork(promise)) return;

        String dk = ParamsValueUtils.getString(params, "deviceKey", "");
        String pk = ParamsValueUtils.getString(params, "productKey", "");
        int pageNumber = ParamsValueUtils.getInt(params, "pageNumber", -1);
        int pageSize = ParamsValueUtils.getInt(params, "pageSize", -1);

        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .getGatewayChildList(
                        pk,
                        dk,
                        pageNumber,
                        pageSize,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                ResponseUtils.handlerResponse(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        });
    }

    /**
     * Fetches the location history of a device between two timestamps and passes the reply whole
     * to ResponseUtils.
     */
    @ReactMethod
    //查询设备GPS位置历史
    public void getLocationHistoryWithParams(ReadableMap params, Promise promise) {
        if (processNoNetWork(promise)) return;
        String pk = ParamsValueUtils.getString(params, "productKey", "");
        String dk = ParamsValueUtils.getString(params, "deviceKey", "");

        // Timestamps arrive from JavaScript as doubles, and plain string conversion of a double
        // prints 1.6E12 for a large value. With grouping off, NumberFormat prints the digits
        // instead, e.g. 1600000000000. Up to 15 fraction digits are kept, and a fractional part
        // uses a dot as the decimal separator. An absent timestamp becomes "0".
        NumberFormat nf = NumberFormat.getInstance(Locale.ROOT);
        nf.setMaximumFractionDigits(15);//小数位为15 不超过15
        nf.setGroupingUsed(false);//去掉,

        String startTimestamp = nf.format(ParamsValueUtils.getDouble(params, "startTimestamp", 0.0).doubleValue());
        String endTimestamp = nf.format(ParamsValueUtils.getDouble(params, "endTimestamp", 0.0).doubleValue());

        TrackBean trackBean = new TrackBean();
        trackBean.setPk(pk);
        trackBean.setDk(dk);
        trackBean.setStartTimestamp(startTimestamp);
        trackBean.setEndTimestamp(endTimestamp);
        // locateTypes is set only when non-empty, so otherwise TrackBean keeps whatever value it
        // starts with.
        String locateTypes = ParamsValueUtils.getString(params, "locateTypes", "");
        if (!TextUtils.isEmpty(locateTypes)) {
            trackBean.setLocateTypes(locateTypes);
        }
        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .getLocationHistory(
                        trackBean,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                ResponseUtils.handlerResponse(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        });
    }

    /**
     * Fetches chart series for one property and builds the JavaScript result here instead of
     * through ResponseUtils.
     */
    @ReactMethod
    //统计设备属性历史数据
    public void getPropertyChartListWithParams(ReadableMap params, Promise promise) {
        if (processNoNetWork(promise)) return;
        String pk = ParamsValueUtils.getString(params, "productKey", "");
        String dk = ParamsValueUtils.getString(params, "deviceKey", "");
        String attributeCode = ParamsValueUtils.getString(params, "attributeCode", "");

        int countType = ParamsValueUtils.getInt(params, "countType", -1);
        int timeGranularity = ParamsValueUtils.getInt(params, "timeGranularity", -1);

        // Same formatting as in getLocationHistoryWithParams: a timestamp such as 1.6E12 goes out
        // as 1600000000000, and an absent one as "0".
        NumberFormat nf = NumberFormat.getInstance(Locale.ROOT);
        nf.setMaximumFractionDigits(15);//小数位为15 不超过15
        nf.setGroupingUsed(false);//去掉,

        String startTimestamp = nf.format(ParamsValueUtils.getDouble(params, "startTimestamp", 0.0).doubleValue());
        String endTimestamp = nf.format(ParamsValueUtils.getDouble(params, "endTimestamp", 0.0).doubleValue());

        DeviceChartListBean dMap = new DeviceChartListBean();
        dMap.setPk(pk);
        dMap.setDk(dk);
        dMap.setAttributeCode(attributeCode);
        dMap.setCountType(countType);
        dMap.setTimeGranularity(timeGranularity);
        dMap.setStartTimestamp(startTimestamp);
        dMap.setEndTimestamp(endTimestamp);

        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .getPropertyChartList(
                        dMap,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                try {
                                    JSONObject json = new JSONObject(s);
                                    // The cast is a no-op on an int; a reply without an integer
                                    // code throws into the catch below, which resolves an empty
                                    // chart instead of rejecting.
                                    int errcode = (int) json.getInt("code");
                                    if (errcode == 200) {
                                        WritableMap nullMap = Arguments.createMap();
                                        // data must be an array of series objects; anything else
                                        // throws into the catch below.
                                        JSONArray jsonData = json.getJSONArray("data");
                                        WritableArray arrays = Arguments.createArray();

                                        for (int i = 0; i < jsonData.length(); i++) {
                                            JSONObject subOb = (JSONObject) jsonData.get(i);
                                            WritableMap map = Arguments.createMap();

                                            // optString gives "" when the key is missing and the
                                            // text "null" when the value is JSON null, which is
                                            // why both cases are checked below.
                                            String propertyCode = subOb.optString("propertyCode", "");

                                            // A series with no usable propertyCode still takes a
                                            // slot in the array, with null code and null axes, so
                                            // series positions stay aligned with the server's.
                                            if (TextUtils.isEmpty(propertyCode) || "null".equals(propertyCode)) {
                                                map.putNull("propertyCode");
                                                map.putNull("yaxisData");
                                                map.putNull("xaxisData");
                                            } else {

                                                JSONArray yaxisDataJA = subOb.getJSONArray("yaxisData");
                                                JSONArray xaxisDataJA = subOb.getJSONArray("xaxisData");

                                                WritableArray yaxisDatas = Arguments.createArray();
                                                WritableArray xaxisDatas = Arguments.createArray();

                                                // Y values are read as doubles and X values as
                                                // strings, in server order; the two arrays may
                                                // differ in length and are passed on as they are.
                                                for (int j = 0; j < yaxisDataJA.length(); j++) {
                                                    double dataValue = yaxisDataJA.getDouble(j);
                                                    yaxisDatas.pushDouble(dataValue);
                                                }
                                                for (int n = 0; n < xaxisDataJA.length(); n++) {
                                                    String dataValue = xaxisDataJA.getString(n);
                                                    xaxisDatas.pushString(dataValue);
                                                }

                                                // The code is read again with the same call and
                                                // default, so it equals the value checked above.
                                                map.putString("propertyCode", subOb.optString("propertyCode", ""));
                                                map.putArray("yaxisData", yaxisDatas);
                                                map.putArray("xaxisData", xaxisDatas);
                                            }
                                            arrays.pushMap(map);
                                        }
                                        nullMap.putArray("data", arrays);
                                        promise.resolve(nullMap);
                                    } else {
                                        promise.reject(String.valueOf(errcode), json.getString("msg"));
                                    }
                                } catch (Exception e) {
                                    // Any failure while parsing resolves instead of rejecting,
                                    // with one series that has empty axes and no propertyCode, so
                                    // JavaScript draws an empty chart rather than handling an
                                    // error.
                                    System.out.println("---catch property  catch property  catch property---");
                                    WritableMap nullMap = Arguments.createMap();
                                    WritableArray arrays = Arguments.createArray();
                                    WritableMap map = Arguments.createMap();

                                    WritableArray yaxisDatas = Arguments.createArray();
                                    WritableArray xaxisDatas = Arguments.createArray();

                                    map.putArray("yaxisData", yaxisDatas);
                                    map.putArray("xaxisData", xaxisDatas);

                                    arrays.pushMap(map);
                                    nullMap.putArray("data", arrays);
                                    promise.resolve(nullMap);
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        });
    }

    /**
     * Compares a property across time granularities around one timestamp, with all settings packed
     * into DeviceCompareBean and the reply passed to ResponseUtils.
     */
    @ReactMethod
    //多设备对比
    public void getPropertyStatisticsWithParams(ReadableMap params, Promise promise) {
        if (processNoNetWork(promise)) return;
        String pk = ParamsValueUtils.getString(params, "productKey", "");
        String dk = ParamsValueUtils.getString(params, "deviceKey", "");
        String attributeCode = ParamsValueUtils.getString(params, "attributeCode", "");
        int countType = ParamsValueUtils.getInt(params, "countType", -1);
        // The Double from ParamsValueUtils is unboxed into a primitive double here before
        // formatting.
        double currentTimestamp = ParamsValueUtils.getDouble(params, "currentTimestamp", 0.0);
        NumberFormat nf = NumberFormat.getInstance(Locale.ROOT);
        nf.setMaximumFractionDigits(15);//小数位为15 不超过15
        nf.setGroupingUsed(false);//去掉,
        // Formatted like the other statistics timestamps, so a large value goes out as plain
        // digits rather than exponent notation.
        String currentTS = nf.format(currentTimestamp);
        String gatewayDk = ParamsValueUtils.getString(params, "gatewayDk", "");
        String gatewayPk = ParamsValueUtils.getString(params, "gatewayPk", "");
        String timeGranularities = ParamsValueUtils.getString(params, "timeGranularities", "");

        DeviceCompareBean deviceCompareBean = new DeviceCompareBean();
        deviceCompareBean.setPk(pk);
        deviceCompareBean.setDk(dk);
        deviceCompareBean.setAttributeCode(attributeCode);
        deviceCompareBean.setCountType(countType);
        deviceCompareBean.setCurrentTimestamp(currentTS);
        deviceCompareBean.setGatewayDk(gatewayDk);
        deviceCompareBean.setGatewayPk(gatewayPk);
        deviceCompareBean.setTimeGranularity(timeGranularities);

        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .getPropertyCompare(
                        deviceCompareBean,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                ResponseUtils.handlerResponse(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        });
    }

    /**
     * Fetches raw property records for one device between two timestamps, one page at a time.
     */
    @ReactMethod
    //批量查询设备属性
    public void getPropertyDataListWithParams(ReadableMap params, Promise promise) {
        if (processNoNetWork(promise)) return;

        DeviceCodeList codeList = new DeviceCodeList();

        String pk = ParamsValueUtils.getString(params, "productKey", "");
        String dk = ParamsValueUtils.getString(params, "deviceKey", "");
        String attributeCode = ParamsValueUtils.getString(params, "attributeCode", "");

        // Formatting rules match the other statistics calls, so both timestamps go out as plain
        // digits.
        NumberFormat nf = NumberFormat.getInstance(Locale.ROOT);
        nf.setMaximumFractionDigits(15);//小数位为15 不超过15
        nf.setGroupingUsed(false);//去掉,
        String startTS = nf.format(ParamsValueUtils.getDouble(params, "startTimestamp", 0.0).doubleValue());
        String endTS = nf.format(ParamsValueUtils.getDouble(params, "endTimestamp", 0.0).doubleValue());

        int pageNumber = ParamsValueUtils.getInt(params, "pageNumber", -1);
        int pageSize = ParamsValueUtils.getInt(params, "pageSize", -1);

        codeList.setPk(pk);
        codeList.setDk(dk);
        codeList.setAttributeCode(attributeCode);
        codeList.setPage(pageNumber);
        codeList.setPageSize(pageSize);
        codeList.setStartTimestamp(startTS);
        codeList.setEndTimestamp(endTS);

        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .getPropertyDataList(
                        codeList,
                        new IHttpCallBack() {
                            @Override
                            public void onSuccess(String s) {
                                System.out.println("getPropertyDataList--:" + s);
                                ResponseUtils.handlerResponse(promise, s);
                            }

                            @Override
                            public void onFail(Throwable throwable) {
                                throwable.printStackTrace();
                                promise.reject("-3", throwable);
                            }
                        });
    }

    /**
     * Used by calls whose reply data JavaScript does not need. A reply with code 200 resolves even
     * when it has no data field, because only code is read.
     */
    private void processResult(Promise promise, String s) {
        try {
            JSONObject json = new JSONObject(s);
            int errCode = json.getInt("code");
            if (errCode == 200) {
                WritableMap nullMap = Arguments.createMap();
                // The data map is created empty, so JavaScript can read result.data without a null
                // check.
                nullMap.putMap("data", Arguments.createMap());
                promise.resolve(nullMap);
            } else {
                promise.reject(String.valueOf(errCode), json.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.processJSONException(promise, "-2", e.getMessage());
        }
    }

    /**
     * Builds the list of share users from the reply. DataRes holds data as a generic object, so it
     * is written back to JSON and read again as a list of DataInfo.
     */
    private void processShareList(Promise promise, String s) {
        DataRes dRes = new Gson().fromJson(s, DataRes.class);
        if (dRes.getCode() == 200) {
            // Gson has already parsed data into plain maps and lists, and this round trip is what
            // turns them into DataInfo objects.
            String jsonData = new Gson().toJson(dRes.getData());
            List<DataInfo> dataURLData = new Gson().fromJson(
                    jsonData,
                    new TypeToken<List<DataInfo>>() {
                    }.getType()
            );

            WritableMap nullMap = Arguments.createMap();
            WritableArray arrays = Arguments.createArray();

            for (int i = 0; i < dataURLData.size(); i++) {
                WritableMap userInfo = Arguments.createMap();
                // userInfo is serialised and read back as a plain Map, so every field can be put
                // as a string. Gson reads JSON numbers into a Map as Double, so a numeric field 5
                // reaches JavaScript as "5.0".
                String json1 = new Gson().toJson(dataURLData.get(i).getUserInfo());
                Map<String, Object> map = new Gson().fromJson(json1, Map.class);
                for (Map.Entry<String, Object> stringObjectEntry : map.entrySet()) {
                    String k = stringObjectEntry.getKey();
                    // Null fields are skipped, so JavaScript sees such a key as absent rather than
                    // null.
                    if (stringObjectEntry.getValue() != null) {
                        userInfo.putString(k, stringObjectEntry.getValue().toString());
                    }
                }

                WritableMap writableMap = Arguments.createMap();
                writableMap.putMap("userInfo", userInfo);

                WritableMap shareInfo = Arguments.createMap();
                String json2 = new Gson().toJson(dataURLData.get(i).getShareInfo());
                Map<String, Object> map1 = new Gson().fromJson(json2, Map.class);
                for (Map.Entry<String, Object> stringObjectEntry2 : map1.entrySet()) {
                    String k = stringObjectEntry2.getKey();
                    if (stringObjectEntry2.getValue() != null) {
                        shareInfo.putString(k, stringObjectEntry2.getValue().toString());
                    }
                }

                writableMap.putMap("shareInfo", shareInfo);

                arrays.pushMap(writableMap);
            }

            nullMap.putArray("data", arrays);
            promise.resolve(nullMap);
        } else {
            // A non-200 code rejects with the code as text and the reply's msg, as in
            // processResult.
            promise.reject(String.valueOf(dRes.getCode()), dRes.getMsg());
        }
    }

    /**
     * Receives every EventBus post while this module is registered, because its parameter is
     * Object; delivery is on the main thread. Only SocketEvent and SuccessEventContent are
     * forwarded, and any other event stops after the log line.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        System.out.println("----------------------module js event--------------------");
        if (event instanceof SocketEvent) {
            SocketEvent socketEvent = (SocketEvent) event;
            String eventType = socketEvent.getType();
            // Socket event types other than the two cases below fall through the switch and send
            // nothing.
            switch (eventType) {
                case "websocket_login_success":
                    System.out.println("login success--:"+socketEvent.getData());
                    try{
                        // A login reply is reissued as WebSocketDidOpen with its code and msg
                        // under data; if the event data is not JSON holding both keys, the
                        // exception is printed and no event is sent.
                        JSONObject json = new JSONObject(socketEvent.getData());
                        WritableMap m_m = Arguments.createMap();
                        m_m.putInt("code", json.getInt("code"));
                        m_m.putString("msg",json.getString("msg"));
                        WritableMap m_main = Arguments.createMap();
                        m_main.putMap("data",m_m);
                        EventUtils.onSendEvent(reactContext, "WebSocketDidOpen", m_main);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case "websocketERROR":
                    try {
                        // Errors go out as WebSocketDidError with code set to the event type
                        // itself and message set to the event data.
                        WritableMap nullMap = Arguments.createMap();
                        nullMap.putString("code", socketEvent.getType());
                        nullMap.putString("message", socketEvent.getData());
                        WritableMap mapMain = Arguments.createMap();
                        mapMain.putMap("data", nullMap);
                        EventUtils.onSendEvent(reactContext, "WebSocketDidError", mapMain);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } else if (event instanceof SuccessEventContent) {
            SuccessEventContent successEvent = (SuccessEventContent) event;
            WritableMap map = Arguments.createMap();
            WritableMap mapResult = Arguments.createMap();

            // The command data is passed on as text, so JavaScript must parse it again. If parsing
            // fails, mapResult stays without a data key.
            try {
                JSONObject jsonObject = new JSONObject(successEvent.getCmd_data());
                String cmd = jsonObject.getString("cmd");
                String dataEvent = jsonObject.getString("data");
                map.putString("cmd", cmd);
                map.putString("data", dataEvent);
                mapResult.putMap("data", map);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sent even when parsing above failed, so JavaScript then receives an empty map
            // instead of no event.
            EventUtils.onSendEvent(reactContext, "WebSocketDidReceiveMessage", mapResult);
        }
    }

    /**
     * Returns true after rejecting with "-1" when NetworkUtils reports no connection; callers must
     * return at once on true so that the promise is not settled twice.
     */
    private boolean processNoNetWork(Promise promise) {
        if (!NetworkUtils.isNetworkConnected(reactContext)) {
            promise.reject("-1", NO_NETWORK_MSG);
            return true;
        }
        return false;
    }

    /**
     * Creates a cloud timing job. The JavaScript map is converted to JSON and read into
     * CloudTiming, so its keys must match the names JsonUtils maps onto CloudTiming's fields.
     */
    @ReactMethod
    public void addCornJob(ReadableMap params, Promise promise) {
        if (processNoNetWork(promise)) return;

        try {
            // Only a JSONException from this conversion is caught, and it rejects with "-2" and
            // the exception.
            JSONObject json = ReactNativeJson.convertMapToJson(params);

            // The cast relies on JsonUtils returning an object of the type named by the TypeToken.
            CloudTiming cloudTiming = (CloudTiming) JsonUtils.fromJsonString(
                    json.toString(),
                    new TypeToken<CloudTiming>() {
                    }.getType()
            );

            DeviceServiceFactory.getInstance().getService(IDevService.class)
                    .addCornJob(cloudTiming, new IHttpCallBack() {
                        @Override
                        public void onSuccess(String s) {
                            ResponseUtils.handlerResponse(promise, s);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            throwable.printStackTrace();
                            promise.reject("-3", throwable);
                        }
                    });
        } catch (JSONException e) {
            // The exception object is passed to reject, so JavaScript sees its message under the
            // "-2" code.
            e.printStackTrace();
            promise.reject("-2", e);
        }
    }

    /**
     * Updates a cloud timing job, reading params the same way as addCornJob.
     */
    @ReactMethod
    public void setCronJob(ReadableMap params, Promise promise) {
        if (processNoNetWork(promise)) return;

        try {
            JSONObject json = ReactNativeJson.convertMapToJson(params);

            CloudTiming cloudTiming = (CloudTiming) JsonUtils.fromJsonString(
                    json.toString(),
                    new TypeToken<CloudTiming>() {
                    }.getType()
            );

            DeviceServiceFactory.getInstance().getService(IDevService.class)
                    .setCronJob(cloudTiming, new IHttpCallBack() {
                        @Override
                        public void onSuccess(String s) {
                            // The reply goes to ResponseUtils.handlerResponseWithoutData instead
                            // of handlerResponse, the same handler batchDeleteCronJob uses.
                            ResponseUtils.handlerResponseWithoutData(promise, s);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            throwable.printStackTrace();
                            promise.reject("-3", throwable);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            promise.reject("-2", e);
        }
    }

    /**
     * Lists cloud timing jobs; params are read into CloudTimingList, so paging and filter keys
     * must match its fields.
     */
    @ReactMethod
    public void getCronJobList(ReadableMap params, Promise promise) {
        if (processNoNetWork(promise)) return;

        try {
            JSONObject json = ReactNativeJson.convertMapToJson(params);

            // The same conversion and "-2" rejection path as addCornJob, with CloudTimingList as
            // the target type.
            CloudTimingList cloudTimingList = (CloudTimingList) JsonUtils.fromJsonString(
                    json.toString(),
                    new TypeToken<CloudTimingList>() {
                    }.getType()
            );

            DeviceServiceFactory.getInstance().getService(IDevService.class)
                    .getCronJobList(cloudTimingList, new IHttpCallBack() {
                        @Override
                        public void onSuccess(String s) {
                            ResponseUtils.handlerResponse(promise, s);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            throwable.printStackTrace();
                            promise.reject("-3", throwable);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            promise.reject("-2", e);
        }
    }

    /**
     * Fetches one timing job by its rule id; no conversion is needed, so there is no "-2" path
     * here.
     */
    @ReactMethod
    public void getCronJobInfo(String ruleId, Promise promise) {
        if (processNoNetWork(promise)) return;

        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .getCronJobInfo(ruleId, new IHttpCallBack() {
                    @Override
                    public void onSuccess(String s) {
                        ResponseUtils.handlerResponse(promise, s);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        throwable.printStackTrace();
                        promise.reject("-3", throwable);
                    }
                });
    }

    /**
     * Deletes several timing jobs in one request, after reading params into
     * BatchDeleteCloudTiming.
     */
    @ReactMethod
    public void batchDeleteCronJob(ReadableMap params, Promise promise) {
        if (processNoNetWork(promise)) return;

        try {
            JSONObject json = ReactNativeJson.convertMapToJson(params);
            // The converted JSON and the parsed request are both written to the error log under
            // the tags params and deleteCloudTiming.
            Log.e("params", json.toString());
            BatchDeleteCloudTiming deleteCloudTiming = (BatchDeleteCloudTiming) JsonUtils.fromJsonString(
                    json.toString(),
                    new TypeToken<BatchDeleteCloudTiming>() {
                    }.getType()
            );
            Log.e("deleteCloudTiming", deleteCloudTiming.toString());

            DeviceServiceFactory.getInstance().getService(IDevService.class)
                    .batchDeleteCronJob(deleteCloudTiming, new IHttpCallBack() {
                        @Override
                        public void onSuccess(String s) {
                            ResponseUtils.handlerResponseWithoutData(promise, s);
                        }

                        @Override
                        public void onFail(Throwable throwable) {
                            throwable.printStackTrace();
                            promise.reject("-3", throwable);
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            promise.reject("-2", e);
        }
    }

    /**
     * Asks the server for the timing job limit of a product and passes the reply whole to
     * ResponseUtils.
     */
    @ReactMethod
    public void getProductCornJobLimit(String productKey, Promise promise) {
        if (processNoNetWork(promise)) return;

        DeviceServiceFactory.getInstance().getService(IDevService.class)
                .getProductCornJobLimit(productKey, new IHttpCallBack() {
                    @Override
                    public void onSuccess(String s) {
                        ResponseUtils.handlerResponse(promise, s);
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        throwable.printStackTrace();
                        promise.reject("-3", throwable);
                    }
                });
    }
}
