/*
 * Exposes a React Native bridge module that opens the system app-details settings screen for the
 * host app. The result goes back to JavaScript through a callback.
 */
package com.galrenex.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * 应用管理相关
 */
public class RNQuecAppBasicUiModule extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;

    public RNQuecAppBasicUiModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        // JavaScript looks the module up by this exact name, so renaming it breaks every existing
        // caller.
        return "RNQuecAppBasicUi";
    }


    /**
     * 跳转应用详情（授权界面）
     *
     * @param cb 回调 true 应用详情跳转成功, 其它则失败
     */
    @ReactMethod
    public void goSetting(Callback cb) {
        Activity currentActivity = getCurrentActivity();
        // With no foreground activity there is nothing to start the settings screen from, so the
        // callback gets the string "false" instead of a boolean.
        if (currentActivity == null) {
            cb.invoke("false");
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package" scheme with the app's own package name points the settings screen at
            // this app and not at another.
            Uri uri = Uri.fromParts("package", currentActivity.getPackageName(), null);
            intent.setData(uri);
            currentActivity.startActivity(intent);
            // The callback only ever receives strings: "true" after a launch, "false" with no
            // activity, or the exception message, which can itself be null.
            cb.invoke("true");
        } catch (Exception e) {
            cb.invoke(e.getMessage());
        }
    }

}
