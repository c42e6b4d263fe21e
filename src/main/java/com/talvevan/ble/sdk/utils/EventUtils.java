/*
 * Emits a named event with a map payload to JavaScript through React Native's
 * RCTDeviceEventEmitter, the channel that JS listeners subscribe to by event name.
 */
package com.talvevan.ble.sdk.utils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

public class EventUtils {
  /**
   * 发送事件给JS
   * @param reactContext
   * @param eventName
   * @param data
   */
  public static void onSendEvent(ReactApplicationContext reactContext, String eventName, WritableMap data) {
    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
      .emit(eventName, data);
  }
}
