package com.talrotro.cardview.utils;

import com.facebook.react.bridge.Promise;

public class ErrorUtils {

    /**
     * 处理JSON解析异常
     *
     * @param promise  Promise
     * @param jsonCode 错误码
     * @param jsonErr  错误信息
     */
    public static void processJSONException(Promise promise, String jsonCode, String jsonErr) {
        // Code and message go to reject unchanged. Use this as the promise's only settlement.
        promise.reject(jsonCode, jsonErr);
    }
}
