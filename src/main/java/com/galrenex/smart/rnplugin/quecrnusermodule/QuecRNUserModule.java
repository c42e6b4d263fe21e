/*
 * Serves user-account requests from React Native JavaScript: display mode, SMS codes, message push
 * settings, paged message lists and product lists. Calls through UserService and
 * UserMessageService go through getCallback, which hands each QuecResult to
 * ResponseUtils.resolveResult with the module's shared view model. The two list methods instead
 * call LicenseService from ServiceLocator with a StringCallback and parse the raw JSON envelope
 * themselves, resolving {data:{total,list}} on code 200 and rejecting otherwise. checkError and
 * checkErrorMsg replace empty or host-resolution error text with a localized default message.
 */
package com.galrenex.smart.rnplugin.quecrnusermodule;

import http.StringCallback;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrenex.app.usersdk.bean.QuecPushSettingModel;
import com.galrenex.app.usersdk.service.UserService;
import com.galrenex.app.usersdk.service.UserMessageService;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;
import com.galrenex.smart.rnplugin.quecrnusermodule.utils.ResponseUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import service.ServiceLocator;
import license.LicenseService;
import reactnative.json.ReactJsonConverter;
import logger.Logger2;

@ReactModule(name = "QuecRNUserModule")
public class QuecRNUserModule extends ReactContextBaseJavaModule {
    /**
     * Also the module name returned by getName, so it must match the ReactModule annotation.
     */
    private final String TAG = "QuecRNUserModule";
    /**
     * One view model is created per module and shared by every callback that getCallback builds.
     */
    private final QuecBaseViewModel viewModel = new QuecBaseViewModel();

    public QuecRNUserModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return TAG;
    }

    @ReactMethod
    public void getCurrentDisplayMode(Promise promise) {
        boolean isDarkMode = QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance());
        // Resolves {data: 1} in dark mode and {data: 0} otherwise.
        int mode = isDarkMode ? 1 : 0;

        WritableMap resultMap = Arguments.createMap();
        resultMap.putInt("data", mode);

        promise.resolve(resultMap);
    }

    public static Throwable checkError(Throwable error) {
        // TextUtils.isEmpty treats a null message as empty, so the contains check never runs on
        // null; a DNS failure message such as "Unable to resolve host ..." is replaced by the
        // localized default string.
        if (TextUtils.isEmpty(error.getMessage()) || error.getMessage().contains("Unable to resolve host")) {
            return new Error(QuecBaseApp.getInstance().getString(com.galrenex.ui.config.R.string.quec_error_code_default));
        }
        return error;
    }

    /**
     * 获得短信验证码
     *
     * @param phone    手机号
     * @param type     获取短信验证码的类型
     * @param areaCode 区号，为空时使用86
     * @param promise  返回promise
     */
    @ReactMethod
    public void getSmsCode(String phone, int type, String areaCode, Promise promise) {
        // A null or empty area code falls back to 86; the service takes the area code before the
        // type.
        if (TextUtils.isEmpty(areaCode)) {
            areaCode = "86";
        }
        UserService.INSTANCE.sendPhoneSmsCode(phone, areaCode, type, getCallback(promise));
    }

    /**
     * 获取消息推送设置
     *
     * @param promise 返回promise
     */
    @ReactMethod
    public void getMsgPushSetting(Promise promise) {
        UserMessageService.INSTANCE.getMsgPushSetting(getCallback(promise));
    }

    /**
     * 根据参数获取用户消息列表
     *
     * @param promise 返回promise
     */
    @ReactMethod
    public void getUserMessageListWithParams(ReadableMap readableMap, Promise promise) {
        Logger2.logDebug(TAG, "getUserMessageListWithParams:");

        String productKey = MapUtils.getString(readableMap, "productKey", "");
        String deviceKey = MapUtils.getString(readableMap, "deviceKey", "");
        // Defaults used when JavaScript omits a key: msgType -1, pageNumber 1, pageSize 10, isRead
        // false, and empty strings for the text filters; JavaScript sends pageNumber, which
        // becomes pageNum here.
        int msgType = MapUtils.getInt(readableMap, "msgType", -1);
        String content = MapUtils.getString(readableMap, "content", "");
        String title = MapUtils.getString(readableMap, "title", "");
        int pageNum = MapUtils.getInt(readableMap, "pageNumber", 1);
        int pageSize = MapUtils.getInt(readableMap, "pageSize", 10);
        boolean isRead = MapUtils.getBoolean(readableMap, "isRead", false);

        ServiceLocator.getInstance().getService(LicenseService.class).getUserMessageList(productKey, deviceKey, msgType, pageNum, pageSize, isRead, content, title, new StringCallback() {
            @Override
            public void onError(Throwable e) {
                Logger2.logError(TAG, e.getMessage());
                // Network errors reject with code "-1" and the message filtered through
                // checkError.
                promise.reject("-1", checkError(e).getMessage());
            }

            @Override
            public void onSuccess(String value) {
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    int code = jsonObject.getInt("code");
                    // Only 200 counts as success; for example, {"code":401,"msg":"expired"}
                    // rejects with code "401" and message "expired".
                    if (code == 200) {
                        WritableMap result = Arguments.createMap();
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        int total = dataObj.getInt("total");
                        WritableMap dataMap = Arguments.createMap();
                        dataMap.putInt("total", total);


                        JSONArray listArr = dataObj.getJSONArray("list");
                        WritableArray listArray = Arguments.createArray();
                        for (int i = 0; i < listArr.length(); i++) {
                            // Each list element must be an object; anything else throws
                            // ClassCastException, which the outer catch turns into a "-1"
                            // rejection.
                            JSONObject itemObj = (JSONObject) listArr.get(i);

                            Type type = new TypeToken<HashMap<String, String>>() {
                            }.getType();
                            // Gson reads the item into string values, so numbers arrive as text
                            // and putMapValues turns them back into doubles, except for key and
                            // name fields.
                            HashMap<String, String> map = new Gson().fromJson(itemObj.toString(), type);
                            WritableMap itemMap = Arguments.createMap();
                            MapUtils.putMapValues(map, itemMap);
                            listArray.pushMap(itemMap);
                        }
                        dataMap.putArray("list", listArray);
                        result.putMap("data", dataMap);

                        promise.resolve(result);
                    } else {
                        // A non-200 reply without msg makes getString throw JSONException, so it
                        // also ends in the "-1" rejection below.
                        String string = jsonObject.getString("msg");
                        promise.reject(String.valueOf(code), string);
                    }
                } catch (Exception e) {
                    // Any parse failure, such as a missing code, data, total or list field,
                    // rejects with "-1".
                    Logger2.logError(TAG, e.getMessage());
                    promise.reject("-1", checkError(e).getMessage());
                }
            }
        });
    }

    /**
     * 设置消息推送设置
     *
     * @param params  消息推送设置
     * @param promise 返回promise
     */
    @ReactMethod
    public void setMsgPushSetting(ReadableMap params, Promise promise) {
        try {
            // Converts the JavaScript map to JSON and then into a QuecPushSettingModel with
            // GsonUtils; conversion failures reject with "-2", distinct from the "-1" used by the
            // list methods.
            JSONObject jsonObject = ReactJsonConverter.toJsonObject(params);
            QuecPushSettingModel settingModel = GsonUtils.INSTANCE.fromJson2(jsonObject.toString(), QuecPushSettingModel.class);
            UserMessageService.INSTANCE.setMsgPushSetting(settingModel, getCallback(promise));
        } catch (Exception e) {
            Logger2.logError(TAG, e.getMessage());
            promise.reject("-2", checkError(e).getMessage());
        }
    }

    /**
     * 获取所有相关产品
     *
     * @param promise 返回promise
     */
    @ReactMethod
    public void getAllProductListWithProductKey(String productKey, Promise promise) {
        Logger2.logDebug(TAG, "getAllProductListWithProductKey:");

        // Parses the reply exactly like getUserMessageListWithParams: code 200 yields
        // {data:{total,list}}, item values go through putMapValues, other codes reject with the
        // code and msg, and failures reject with "-1".
        ServiceLocator.getInstance().getService(LicenseService.class).getAllProductList(productKey, new StringCallback() {
            @Override
            public void onError(Throwable e) {
                Logger2.logError(TAG, e.getMessage());
                promise.reject("-1", checkError(e).getMessage());
            }

            @Override
            public void onSuccess(String value) {
                try {
                    JSONObject jsonObject = new JSONObject(value);
                    int code = jsonObject.getInt("code");
                    if (code == 200) {
                        WritableMap result = Arguments.createMap();
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        int total = dataObj.getInt("total");
                        WritableMap dataMap = Arguments.createMap();
                        dataMap.putInt("total", total);


                        JSONArray listArr = dataObj.getJSONArray("list");
                        WritableArray listArray = Arguments.createArray();
                        for (int i = 0; i < listArr.length(); i++) {
                            JSONObject itemObj = (JSONObject) listArr.get(i);

                            Type type = new TypeToken<HashMap<String, String>>() {
                            }.getType();
                            HashMap<String, String> map = new Gson().fromJson(itemObj.toString(), type);
                            WritableMap itemMap = Arguments.createMap();
                            MapUtils.putMapValues(map, itemMap);
                            listArray.pushMap(itemMap);
                        }
                        dataMap.putArray("list", listArray);
                        result.putMap("data", dataMap);

                        promise.resolve(result);
                    } else {
                        String string = jsonObject.getString("msg");
                        promise.reject(String.valueOf(code), string);
                    }
                } catch (Exception e) {
                    Logger2.logError(TAG, e.getMessage());
                    promise.reject("-1", checkError(e).getMessage());
                }
            }
        });
    }


    public static void checkResult(QuecResult<?> quecResult) {
        // A null result is ignored rather than throwing.
        if (null == quecResult) {
            return;
        }
        String msg = quecResult.getMsg();
        // Rewrites the message in place, so the caller's QuecResult object is changed.
        quecResult.setMsg(checkErrorMsg(msg));
    }

    public static String checkErrorMsg(String msg) {
        // Same rule as checkError, applied to a plain string: real messages pass through, while
        // null, empty or host-resolution text becomes the localized default.
        if (!TextUtils.isEmpty(msg) && !msg.contains("Unable to resolve host")) {
            return msg;
        } else {
            return QuecBaseApp.getInstance().getString(com.galrenex.ui.config.R.string.quec_error_code_default);
        }

    }


    private <T> QuecCallback<T> getCallback(Promise promise) {
        // The type parameter lets one helper serve any QuecCallback type; the promise and
        // viewModel are captured and handed on when the service invokes the lambda.
        return result -> {
            ResponseUtils.resolveResult(promise, result, viewModel);
        };
    }

    @ReactMethod
    public void onDisplayModeUpdate(ReadableMap readableMap) {

    }
}
