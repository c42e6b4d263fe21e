/*
 * Bridges bottom tab bar control between the native AppRouter and React Native. Each instance
 * registers a callback with the AppRouter singleton when constructed, and onEvent converts
 * incoming OtaStateListener data to a ReadableMap and emits it to JavaScript as
 * QuecTabBarSelected. The show and hide methods post AppRouter calls through ThreadUtils.postMain
 * with the application instance, and invalidate removes the callback when the bridge tears the
 * module down.
 */
package com.galrenex.smart.rnplugin.quecrntabmodule;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.utils.ThreadUtils;

import event.OtaStateListener;
import router.AppRouter;

import app.bridge.ReadableMapConverter;
import logger.Logger2;

@ReactModule(name = "QuecRNTabModule")
public class QuecRNTabModule extends ReactContextBaseJavaModule {
    private static final String TAG = "QuecRNTabModule";
    public QuecRNTabModule(ReactApplicationContext reactContext) {
        super(reactContext);
        Logger2.logDebug(TAG, "QuecRNTabModule Constructor");
        // The field initializer runs before this body, so callback is null here and every new
        // instance creates and registers its own callback.
        if (callback == null) {
            callback = res -> {
                onEvent(res.getData());
            };
            AppRouter.getInstance().addTabCallback(callback);
        }
    }

    @NonNull
    @Override
    public String getName() {
        return TAG;
    }


    public void QuecTabBarSelected(ReadableMap map) {
        Logger2.logDebug(TAG, "QuecTabBarSelected");
        if (getReactApplicationContext() != null) {
            // Emits on the device event emitter, so JavaScript must subscribe to the
            // QuecTabBarSelected event name to receive the map.
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("QuecTabBarSelected", map);
        }
    }

    /**
     * 隐藏业务页的底部
     */
    @ReactMethod
    public void hideBusinessTabBar() {
        // Makes the same AppRouter call as hideTabBar.
        ThreadUtils.postMain(() -> { AppRouter.getInstance().hideTabBar(QuecBaseApp.getInstance()); });
    }

    /**
     * 隐藏底部Tab
     */
    @ReactMethod
    public void hideTabBar() {
        ThreadUtils.postMain(() -> { AppRouter.getInstance().hideTabBar(QuecBaseApp.getInstance()); });
    }

    /**
     * 显示业务页的底部
     */
    @ReactMethod
    public void showBusinessTabBar() {
        ThreadUtils.postMain(() -> { AppRouter.getInstance().showTabBar(QuecBaseApp.getInstance()); });
    }

    /**
     * 显示底部Tab
     */
    @ReactMethod
    public void showTabBar() {
        ThreadUtils.postMain(() -> { AppRouter.getInstance().showTabBar(QuecBaseApp.getInstance()); });
    }

    private QuecCallback<OtaStateListener> callback = null;
    public void onEvent(OtaStateListener event) {
        // Null data is dropped, so no empty event reaches JavaScript.
        if (event != null) {
            ReadableMap map = ReadableMapConverter.INSTANCE.toReadableMap(event.getMap());
            QuecTabBarSelected(map);
        }
    }

    @Override
    public void invalidate() {
        super.invalidate();
        Logger2.logInfo(TAG, "invalidate");
        // The AppRouter singleton keeps a reference to this callback, which captures the module;
        // removing it stops events from being emitted into a torn-down context.
        AppRouter.getInstance().removeTabCallback(callback);
    }
}
