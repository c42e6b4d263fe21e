/*
 * Exposes a React Native native module registered as QuecRNMatterModule whose Matter methods
 * (endpoint fetches, on, off, toggle, color, brightness and temperature changes, attribute reads
 * and notifications) all have empty bodies, so JavaScript can call each of them without any device
 * action taking place.
 */
package com.galrenex.smart.rnplugin.quecrnmattermodule;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.module.annotations.ReactModule;

@ReactModule(name = "QuecRNMatterModule")
public class QuecRNMatterEmptyModule extends ReactContextBaseJavaModule {

    public QuecRNMatterEmptyModule(@Nullable ReactApplicationContext context) {
        super(context);
    }

    @NonNull
    @Override
    public String getName() {
        // Returned name equals the @ReactModule annotation value; JavaScript looks the module up
        // by this string, so the two must stay identical.
        return "QuecRNMatterModule";
    }


    @ReactMethod
    public void matterFetchLightEndpoint(ReadableMap deviceInfo, Promise promise) {

    }

    @ReactMethod
    public void matterFetchEndpoint(ReadableMap deviceInfo, Promise promise) {

    }

    @ReactMethod
    public void matter_toggle(ReadableMap deviceInfo, Promise promise) {

    }

    @ReactMethod
    public void matter_on(ReadableMap deviceInfo, Promise promise) {

    }

    @ReactMethod
    public void matter_off(ReadableMap deviceInfo, Promise promise) {

    }

    /**
     * Hue and saturation arrive as separate ints and are ignored here, like every other argument.
     */
    @ReactMethod
    public void changeColor(ReadableMap deviceInfo, int hue, int sat, Promise promise) {

    }

    @ReactMethod

    public void changeBrightness(ReadableMap deviceInfo, int level, Promise promise) {

    }

    @ReactMethod

    public void readMatterAttr(ReadableMap deviceInfo, String attr, Promise promise) {

    }

    @ReactMethod
    public void changeTemp(ReadableMap deviceInfo, int temperature, Promise promise) {

    }

    @ReactMethod
    public void matterToggleEndpoint(ReadableMap deviceInfo, int endpoint, Promise promise) {

    }

    /**
     * Unlike most methods here, this one and matterOnoffNotification take no Promise, so
     * JavaScript receives no result from them.
     */
    @ReactMethod
    public void userLeave(ReadableMap deviceInfo) {

    }

    @ReactMethod
    public void matterOnoffNotification(ReadableMap deviceInfo) {

    }
}
