package com.galrenex.map.module.navi;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.galrenex.basic.common.base.QuecBaseApp;

/**
 * Bike navigation's events to JS, sent through the React context of the running panel (the instance
 * manager that the open panel publishes on the application's React Native host). Nothing is sent
 * while no JS instance is running.
 */
public final class EventEmitter {
    private EventEmitter() {
    }

    public static void sendEventToRn(String eventName, String value) {
        ReactNativeHost host = ((ReactApplication) QuecBaseApp.getApplication()).getReactNativeHost();
        if (!host.hasInstance()) {
            return;
        }
        ReactContext context = host.getReactInstanceManager().getCurrentReactContext();
        if (context != null && context.hasActiveCatalystInstance()) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, value);
        }
    }
}
