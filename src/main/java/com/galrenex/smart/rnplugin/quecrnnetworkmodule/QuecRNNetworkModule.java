/*
 * Bridges React Native JavaScript to an HttpEngine taken from ServiceRegistry, for JSON API calls,
 * file uploads and streamed POSTs. apiRequest and apiPathRequest map a numeric type to an HTTP
 * method, turn the ReadableMaps into string maps and resolve the promise only when the response
 * JSON has code 200. Upload progress, stream messages and connectivity changes reach JavaScript as
 * device events through RCTDeviceEventEmitter rather than through promises. The constructor
 * registers deviceEventCallback with DeviceSession, and invalidate unregisters that same instance.
 */
package com.galrenex.smart.rnplugin.quecrnnetworkmodule;

import bus.BusEvent;

import app.family.callback2.DownloadListener;
import app.family.callback2.HttpEngine;
import app.family.callback2.MessageListener;
import app.family.callback2.ResponseCallback;

import session.ServerUrls;

import http.HttpMethod;

import android.net.Uri;

import logger.Logger2;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.Gson;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.utils.NetworkUtils;
import com.galrenex.business.device.panel.api.events.QuecNetworkChangeEvent;

import java.io.File;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import reactnative.json.ReactJsonConverter;

import session.DeviceSession;

import registry.ServiceRegistry;


@ReactModule(name = QuecRNNetworkModule.NAME)
public class QuecRNNetworkModule extends ReactContextBaseJavaModule {

    public QuecRNNetworkModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Field initializers run before this body, so deviceEventCallback is already non-null when
        // it is registered here.
        registerNetworkListener();
    }

    private static final String TAG = "QuecRNNetworkModule";
    public static final String NAME = "QuecRNNetworkModule";

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Used as the result key both by fetchPhoneInternetReachable and by the change event, so
     * JavaScript reads one field name in both places.
     */
    private static final String phoneReachableEventName = "internetReachable";

    @Override
    public void invalidate() {
        super.invalidate();
        Logger2.i(TAG, "invalidate");
        // Pairs with the register call in the constructor and relies on it getting the same final
        // callback instance.
        DeviceSession.getInstance().unregister(deviceEventCallback);
    }

    /**
     * Returns the input unchanged unless the whole string is a decimal with an uppercase E and an
     * unsigned exponent, e.g. "1.5E3" becomes "1500" via BigDecimal.toPlainString, while "1.5e3"
     * or "1E-3" do not match and come back as they are; a null str throws from matcher.
     */
    public static String NonScientificNotation(String str) {
        //科学计数法正则表达式
        String regex = "-?([0-9]+\\.?[0-9]*|\\.[0-9]+)E[0-9]+";
        String result = str;
        if (Pattern.compile(regex).matcher(str).matches()) {
            BigDecimal bg = new BigDecimal(str);
            //转换成普通计数法，禁用科学计数法
            result = bg.toPlainString();
        }
        return result;
    }

    @ReactMethod
    public void apiRequest(String path, int type, ReadableMap body, ReadableMap headers, ReadableMap params, Promise promise) {
        Logger2.d(TAG, "request ---now");
        Map<String, String> mapResult;
        // Type codes are 0 GET, 1 POST, 2 PUT and 3 DELETE; for GET and DELETE only body is
        // converted and params is ignored, and the path is used as the full URL.
        switch (type) {
            case 0:
                Map<String, String> mapGet = getMapGet(body);
                // get 请求没有body
                requestGetOrDelete(path, HttpMethod.GET, mapGet, getHeader(headers), promise);
                break;
            case 1:
                mapResult = getMapResult(body, params);
                requestPostOrPut(path, HttpMethod.POST, mapResult, getHeader(headers), promise);
                break;
            case 2:
                mapResult = getMapResult(body, params);
                requestPostOrPut(path, HttpMethod.PUT, mapResult, getHeader(headers), promise);
                break;
            case 3:
                Map<String, String> mapGet1 = getMapGet(body);
                requestGetOrDelete(path, HttpMethod.DELETE, mapGet1, getHeader(headers), promise);
                break;
            default:
                promise.reject("error", "please check type parameter");
                break;
        }
    }

    @ReactMethod
    public void apiPathRequest(String path, int type, ReadableMap body, ReadableMap headers, ReadableMap params, Promise promise) {
        Logger2.i(TAG, "request ---now");
        Map<String, String> mapResult;
        if (path.startsWith("http")) {
            promise.reject("error", "path cannot start with http/https");
            return;
        }
        // Plain concatenation inserts no "/", so the path must supply any separator the base URL
        // lacks.
        String url = ServerUrls.getBaseUrl() + path;
        switch (type) {
            case 0:
                Map<String, String> mapGet = getMapGet(body);
                // get 请求没有body
                requestGetOrDelete(url, HttpMethod.GET, mapGet, getHeader(headers), promise);
                break;
            case 1:
                mapResult = getMapResult(body, params);
                requestPostOrPut(url, HttpMethod.POST, mapResult, getHeader(headers), promise);
                break;
            case 2:
                mapResult = getMapResult(body, params);
                requestPostOrPut(url, HttpMethod.PUT, mapResult, getHeader(headers), promise);
                break;
            case 3:
                Map<String, String> mapGet1 = getMapGet(body);
                requestGetOrDelete(url, HttpMethod.DELETE, mapGet1, getHeader(headers), promise);
                break;
            default:
                promise.reject("error", "please check type parameter");
                break;
        }
    }

    @ReactMethod
    public void apiUpLoadFile(String url, String paramName, String path, ReadableMap params, String key, Promise promise) {
        Uri uri = Uri.parse(path);
        Map<String, String> mapResult = getMapGet(params);
        try {
            // The try only catches synchronous failures, such as new File throwing on a null path;
            // failures during the upload arrive through the listener instead.
            requestUpLoadFile(url, paramName, new File(uri.getPath()), mapResult, key, promise);
        } catch (Exception e) {
            promise.reject(new Throwable(e));
            Logger2.e("QuecNetwork apiUpLoadFile", e);
        }
    }

    /**
     * Takes no promise: open status, received chunks and errors all go to JavaScript as
     * onReceiveStreamEvent events whose data.type is openStatus, receiveStream or errorMsg.
     */
    @ReactMethod
    public void apiStreamRequest(String path, ReadableMap body, ReadableMap headers, ReadableMap params) {
        Map<String, String> mergedMap = getMergedMap(body, params);

        // 提取并处理 timeout 参数
        String timeoutParam = mergedMap.get("timeout");
        // The default of 40 stays when timeout is absent or not an integer, e.g. "abc" is logged
        // and 40 is used.
        int timeout=40;
        if (timeoutParam != null) {
            try {
                timeout = Integer.parseInt(timeoutParam);
            } catch (Exception e) {
                Logger2.e(TAG, "timeout \u683c\u5f0f\u9519\u8bef: " + timeoutParam);
            }
        }
        // 删除 timeout 参数
        mergedMap.remove("timeout");
        // The whole merged map goes as one JSON string under the "json" key, e.g. {q=hi} becomes
        // json={"q":"hi"}.
        String json = new Gson().toJson(mergedMap);
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("json", json);
        HttpEngine service = ServiceRegistry.getInstance().getService(HttpEngine.class);
        service.execute(path, timeout, HttpMethod.POST, paramsMap, getHeader(headers), new MessageListener() {
            @Override
            public void onProgress(int status) {
                // 创建表示进度状态的 ReadableMap
                WritableMap progressMap = com.facebook.react.bridge.Arguments.createMap();
                progressMap.putString("type", "openStatus");
                progressMap.putInt("code", status);
                WritableMap eventData = com.facebook.react.bridge.Arguments.createMap();
                eventData.putMap("data", progressMap);  // 将进度数据包装在 data 字段中
                // 发送事件到 JavaScript
                onReceiveStreamEvent(eventData);
            }

            @Override
            public void onMessage(String message) {
                // 处理从服务器接收到的消息
                WritableMap messageEvent = com.facebook.react.bridge.Arguments.createMap();
                messageEvent.putString("type", "receiveStream");
                messageEvent.putString("stream", message);
                WritableMap eventData = com.facebook.react.bridge.Arguments.createMap();
                eventData.putMap("data", messageEvent);
                // 发送事件到 JavaScript
                onReceiveStreamEvent(eventData);
            }

            // Nothing is emitted on completion, so JavaScript gets no explicit end-of-stream
            // event.
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(int errorCode, Throwable error) {
                // 创建表示错误消息的 ReadableMap
                WritableMap errorMap = Arguments.createMap();
                errorMap.putString("type", "errorMsg");
                // A null Throwable gives the message "Unknown Error".
                errorMap.putString("message", error != null ? error.getLocalizedMessage() : "Unknown Error");
                errorMap.putInt("code", errorCode);
                WritableMap eventData = Arguments.createMap();
                eventData.putMap("data", errorMap);  // 将错误数据包装在 data 字段中

                // 发送事件到 JavaScript
                onReceiveStreamEvent(eventData);
            }
        });
    }

    @ReactMethod
    public void fetchPhoneInternetReachable(Promise promise) {
        // Always resolves, never rejects; the boolean sits under the internetReachable key.
        boolean isNetworkConnected = NetworkUtils.isNetworkAvailable(QuecBaseApp.getInstance());
        WritableMap result = Arguments.createMap();
        result.putBoolean(phoneReachableEventName, isNetworkConnected);
        promise.resolve(result);
    }

    private Map<String, String> getHeader(ReadableMap readableMap) {
        return ReactJsonConverter.toHashMap(readableMap);
    }

    private Map<String, String> getMapGet(ReadableMap readableMap) {
        return ReactJsonConverter.toHashMap(readableMap);
    }

    /**
     * Three cases: body null sends params flattened; params null sends body serialized as JSON
     * under "json"; both non-null returns an empty map, so neither is sent. A JSONException is
     * logged and also yields an empty map.
     */
    private Map<String, String> getMapResult(ReadableMap body, ReadableMap params) {
        Map<String, String> map = new HashMap<>();
        if (body == null) {
            return ReactJsonConverter.toHashMap(params);
        } else if (params == null) {
            try {
                JSONObject jsonObject = ReactJsonConverter.toJsonObject(body);
                map.put("json", jsonObject.toString());
            } catch (JSONException e) {
                Logger2.e("QuecNetwork getMapResult", "toHashMap:" + e.getMessage());
            }
        }
        return map;
    }

    /**
     * Params are copied after body, so they win on duplicate keys, e.g. body timeout=10 and params
     * timeout=20 give 20; a null value becomes the string "null" through String.valueOf.
     */
    private Map<String, String> getMergedMap(ReadableMap body, ReadableMap params) {
        Map<String, String> mergedMap = new HashMap<>();
        if (body != null) {
            Map<String, String> bodyMap = ReactJsonConverter.toHashMap(body);
            for (Map.Entry<String, String> entry : bodyMap.entrySet()) {
                mergedMap.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        if (params != null) {
            Map<String, String> paramsMap = ReactJsonConverter.toHashMap(params);
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                mergedMap.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        return mergedMap;
    }


    /**
     * Transport failures reject with code "error" and the Throwable text; a response body goes
     * through onResultCallback for the code check.
     */
    private void requestGetOrDelete(String url, HttpMethod httpMethod, Map<String, String> map, Map<String, String> header, Promise promise) {
        HttpEngine service = ServiceRegistry.getInstance().getService(HttpEngine.class);
        service.get(url, httpMethod, map, header, new ResponseCallback() {
            @Override
            public void onError(Throwable t) {
                promise.reject("error", t.toString());
                Logger2.e(getName(), "QuecNetwork request:" + t.toString());
            }

            @Override
            public void onSuccess(String s) {
                onResultCallback(promise, s);
            }
        });
    }

    /**
     * Same call and callbacks as requestGetOrDelete; only the HttpMethod passed in decides the
     * verb.
     */
    private void requestPostOrPut(String url, HttpMethod httpMethod, Map<String, String> map, Map<String, String> header, Promise promise) {
        HttpEngine service = ServiceRegistry.getInstance().getService(HttpEngine.class);
        service.get(url, httpMethod, map, header, new ResponseCallback() {
            @Override
            public void onError(Throwable t) {
                promise.reject("error", t.toString());
                Logger2.e(getName(), "QuecNetwork request:" + t.toString());
            }

            @Override
            public void onSuccess(String s) {
                onResultCallback(promise, s);
            }
        });
    }

    /**
     * Success means the JSON field code equals 200, not the HTTP status; a missing code reads as 0
     * and rejects with code "0" and the msg text, which is empty if absent, and a non-JSON body
     * rejects with "json convert fail".
     */
    private void onResultCallback(Promise promise, String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int code = jsonObject.optInt("code");
            if (code == 200) {
                WritableMap writableMap = ReactJsonConverter.toWritableMap(jsonObject);
                promise.resolve(writableMap);
            } else {
                promise.reject(String.valueOf(code), jsonObject.optString("msg"));
            }
        } catch (JSONException e) {
            promise.reject("error", "json convert fail");
            Logger2.e(getName(), "QuecNetwork request :" + e.toString());
        }
    }

    /**
     * Null and other event types are ignored; for a network change the state is re-read from
     * NetworkUtils rather than taken from the event.
     */
    private void onEvent(BusEvent event) {
        if (event == null) {
            return;
        }
        if (event instanceof QuecNetworkChangeEvent) {
            WritableMap result = Arguments.createMap();
            boolean isNetworkConnected = NetworkUtils.isNetworkAvailable(QuecBaseApp.getInstance());
            result.putBoolean(phoneReachableEventName, isNetworkConnected);
            onPhoneInternetReachableChanged(result);
        }
    }

    /**
     * Progress goes out as uploadFileProgress events tagged with the caller's key so JavaScript
     * can tell concurrent uploads apart; the final JSON uses the same code-200 rule as
     * onResultCallback.
     */
    private void requestUpLoadFile(String url, String name, File file, Map<String, String> map, String key, Promise promise) {
        HttpEngine service = ServiceRegistry.getInstance().getService(HttpEngine.class);
        service.upload(url, name, file, map, new DownloadListener() {
            @Override
            public void onProgress(long total, long progress) {
                WritableMap result = Arguments.createMap();
                result.putString("key", key);
                // Counts are sent as strings, e.g. 512 of 2048 gives current "512" and max "2048".
                result.putString("current", progress + "");
                result.putString("max", total + "");
                uploadFileProgress(result);
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {
                        WritableMap writableMap = ReactJsonConverter.toWritableMap(jsonObject);
                        promise.resolve(writableMap);
                    } else {
                        promise.reject(String.valueOf(code), jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    promise.reject("error", "json convert fail");
                    Logger2.e("QuecNetwork requestUpLoadFile onSuccess jsonException", e);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(Throwable t) {
                // 当文件上传过程中发生错误时的回调
                Logger2.e("QuecNetwork requestUpLoadFile", new Exception(t));
                // Rejects with the raw Throwable, unlike the HTTP methods, which reject with the
                // code "error" and a text message.
                promise.reject(t);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Unwraps the message's data payload into onEvent; kept as one final instance so register and
     * unregister see the same reference.
     */
    private final QuecCallback<BusEvent> deviceEventCallback = message -> onEvent(message.getData());

    private void registerNetworkListener() {
        DeviceSession.getInstance().register(deviceEventCallback);
    }

    /**
     * JavaScript must listen for "onPhoneInternetReachableChanged" to get these connectivity
     * updates.
     */
    public void onPhoneInternetReachableChanged(ReadableMap result) {
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onPhoneInternetReachableChanged", result);
    }

    /**
     * Emitted once per progress callback under the event name "uploadFileProgress".
     */
    public void uploadFileProgress(ReadableMap result) {
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("uploadFileProgress", result);
    }

    /**
     * The single event channel for every apiStreamRequest outcome; listeners tell cases apart by
     * data.type.
     */
    public void onReceiveStreamEvent(ReadableMap result) {
        getReactApplicationContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("onReceiveStreamEvent", result);
    }
}
