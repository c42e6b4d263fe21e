/*
 * Turns platform call results into React Native promise outcomes. resolveResult wraps a successful
 * result's data in a Content holder, serializes it with GsonUtils, reparses it and hands the
 * JSONObject to toWritableMap, so JavaScript receives a map holding a "data" key. Failures go
 * through rejectWithCode, which lets the view model translate the message before rejecting.
 * resolveJsonString does the same for a raw response string, whose "code" field decides success.
 */
package com.galrenex.smart.rnplugin.quecrndevicemodule.utils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.galrenex.basic.common.entity.QuecBaseModel;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import reactnative.json.ReactJsonConverter;

import logger.Logger2;

public class ResponseUtils {

    /**
     * The promise error code is the numeric code as a string, and the message is whatever
     * viewModel.translateError returns for that code and the original message.
     */
    public static void rejectWithCode(Promise promise, int code, String msg, QuecBaseViewModel viewModel) {
        msg = viewModel.translateError(code, msg);
        promise.reject(String.valueOf(code), msg);
    }

    /**
     * Copies only the "data" entry into a new map and picks the React put method by the value's
     * runtime type, so every other key is dropped. JSONObject.get throws JSONException when "data"
     * is absent, and the exception reaches the caller.
     */
    public static WritableMap toWritableMap(JSONObject jsonObject) throws JSONException {
        WritableMap resultMap = Arguments.createMap();
        Object dataObj = jsonObject.get("data");
        if (dataObj instanceof JSONObject) {
            resultMap.putMap("data", ReactJsonConverter.toWritableMap((JSONObject) dataObj));
        } else if (dataObj instanceof JSONArray) {
            resultMap.putArray("data", ReactJsonConverter.toWritableArray((JSONArray) dataObj));
        } else if (dataObj instanceof Boolean) {
            resultMap.putBoolean("data", (Boolean) dataObj);
        } else if (dataObj instanceof Integer) {
            resultMap.putInt("data", (Integer) dataObj);
        } else if (dataObj instanceof Long) {
            // React maps have no long type, so Long and Float are widened to double, e.g.
            // 9007199254740993L becomes 9007199254740992.0.
            resultMap.putDouble("data", (Long) dataObj);
        } else if (dataObj instanceof Float) {
            resultMap.putDouble("data", (Float) dataObj);
        } else if (dataObj instanceof Double) {
            resultMap.putDouble("data", (double) dataObj);
        } else if (dataObj instanceof String) {
            resultMap.putString("data", (String) dataObj);
        } else {
            // Any other type, such as JSONObject.NULL, is stored as its toString text, here the
            // string "null".
            resultMap.putString("data", dataObj.toString());
        }
        return resultMap;
    }

    /**
     * Holder whose only field becomes the "data" key once GsonUtils serializes it, which gives
     * toWritableMap the shape it reads.
     */
    public static class Content implements QuecBaseModel {
        private Object data;

        public Content() {
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public Content(Object data) {
            this.data = data;
        }
    }

    /**
     * Returns true only when the promise was resolved. A failed result returns false after
     * rejecting with the translated code. Any exception during conversion is logged, rejected with
     * "-2" and also returns false.
     */
    public static boolean resolveResult(Promise promise, QuecResult<?> result, QuecBaseViewModel viewModel) {
        try {
            String json;
            if (result.isSuccess()) {
                Object data = result.getData();
                Content content = new Content(data);
                // The JSON round trip lets any model object reach the org.json-based React
                // converters.
                json = GsonUtils.INSTANCE.toJson2(content);
                JSONObject jsonObject = new JSONObject(json);
                promise.resolve(toWritableMap(jsonObject));
                return true;
            } else {
                rejectWithCode(promise, result.getCode(), result.getMsg(), viewModel);
            }
            return false;
        } catch (Exception e) {
            Logger2.e("ResponseUtils", e);
            promise.reject("-2", e);
            return false;
        }
    }

    /**
     * Parses the whole string as a JSON array. Text that is not an array throws JSONException to
     * the caller.
     */
    public static WritableArray toWritableArray(String responseString) throws JSONException {
        return ReactJsonConverter.toWritableArray(new JSONArray(responseString));
    }

    /**
     * Expects an envelope with an integer "code" and, on failure, a "msg". For example,
     * {"code":200,"data":5} resolves to {data: 5}, while {"code":5557,"msg":"x"} rejects with code
     * "5557". Missing keys or unparsable text land in the catch, which rejects with "-2".
     */
    public static boolean resolveJsonString(Promise promise, String json, QuecBaseViewModel viewModel) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            if (code == 200) {
                promise.resolve(toWritableMap(jsonObject));
                return true;
            } else {
                rejectWithCode(promise, code, jsonObject.getString("msg"), viewModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
            promise.reject("-2", e);
        }
        return false;
    }
}
