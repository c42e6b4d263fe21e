/*
 * Pushes a named event with a map payload from native code to JavaScript listeners through React
 * Native's device event emitter.
 */
package com.talrotro.cardview.utils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class EventUtils {

    /**
     * 发送事件通知js端
     *
     * @param reactContext 主体
     * @param eventName    事件名称
     * @param params       参数
     */
    public static void onSendEvent(ReactApplicationContext reactContext
            , String eventName
            , WritableMap params) {
        // JavaScript listeners must subscribe with exactly the same eventName string to receive
        // the payload.
        reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, params);
    }
}
