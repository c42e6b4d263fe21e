/*
 * Turns a QuecResult into the outcome of a React Native promise. On success the payload is wrapped
 * in Content, serialized with GsonUtils, parsed again as a JSONObject, and rebuilt by
 * toWritableMap into a map with a single "data" entry. On failure the promise is rejected with the
 * result's code and a message translated by the view model. Exceptions thrown during conversion
 * reject with code "-2".
 */
package com.galrenex.smart.rnplugin.quecrnusermodule.utils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.galrenex.basic.common.entity.QuecBaseModel;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import logger.Logger2;
import reactnative.json.ReactJsonConverter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * QuecResult转换工具
 * </p>
 */
public class ResponseUtils {

    /**
     * Returns true only when the success branch resolves the promise.
     */
    public static boolean resolveResult(final Promise promise, final QuecResult<?> result
            , final QuecBaseViewModel logicModel) {
        try {
            if (result.isSuccess()) {
                Content content = new Content(result.getData());
                // Wrapping in Content makes the JSON an object with a "data" field, so
                // toWritableMap can read the payload by key whatever its type.
                JSONObject jsonObject = new JSONObject(GsonUtils.instance.toJson2(content));
                promise.resolve(toWritableMap(jsonObject));
                return true;
            } else {
                rejectWithError(promise, result.getCode(), result.getMsg(), logicModel);
                return false;
            }
        } catch (Exception e) {
            Logger2.error("ResponseUtils", e);
            promise.reject("-2", e);
            return false;
        }
    }

    public static WritableMap toWritableMap(JSONObject jsonObject) throws JSONException {
        WritableMap writableMap = Arguments.createMap();
        // JSONObject.get throws JSONException when the key is absent; resolveResult catches it and
        // rejects with "-2".
        Object data = jsonObject.get("data");
        if (data instanceof JSONObject) {
            writableMap.putMap("data", ReactJsonConverter.toWritableMap((JSONObject) data));
        } else if (data instanceof JSONArray) {
            writableMap.putArray("data", ReactJsonConverter.toWritableArray((JSONArray) data));
        } else if (data instanceof Boolean) {
            writableMap.putBoolean("data", (Boolean) data);
        } else if (data instanceof Integer) {
            writableMap.putInt("data", (Integer) data);
        } else if (data instanceof Long) {
            // WritableMap has no long setter, so longs become doubles and lose precision above
            // 2^53.
            writableMap.putDouble("data", (Long) data);
        } else if (data instanceof Float) {
            writableMap.putDouble("data", (Float) data);
        } else if (data instanceof Double) {
            writableMap.putDouble("data", (Double) data);
        } else if (data instanceof String) {
            writableMap.putString("data", (String) data);
        } else {
            // Any other parsed value, such as JSONObject.NULL, is stored as its string form.
            writableMap.putString("data", data.toString());
        }
        return writableMap;
    }

    public static void rejectWithError(Promise promise, int code, String msg, QuecBaseViewModel mQuecTyCateenViewModel) {
        // The numeric code becomes the string rejection code, and the message is whatever
        // translateError returns for the code and msg.
        promise.reject(String.valueOf(code), mQuecTyCateenViewModel.translateError(code, msg));
    }

    /**
     * Holder that gives the serialized payload the fixed "data" key read by toWritableMap.
     */
    public static class Content implements QuecBaseModel {
        private Object data;

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }

        public Content(Object data) {
            this.data = data;
        }

        public Content() {
        }
    }
}
