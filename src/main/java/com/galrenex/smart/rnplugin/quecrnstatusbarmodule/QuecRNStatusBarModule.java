/*
 * Exposes navigation-bar queries and colouring to React Native JavaScript through BarUtils. The
 * two getters answer at once by resolving a promise, while setNavBarColor returns nothing and
 * parses and applies the colour later, inside a runnable posted with ThreadUtils.postMain.
 */
package com.galrenex.smart.rnplugin.quecrnstatusbarmodule;

import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.galrenex.basic.common.utils.ThreadUtils;
import com.galrenex.basic.common.utils.BarUtils;

import logger.Logger2;

/**
 * 状态栏
 **/
@ReactModule(name = QuecRNStatusBarModule.NAME)
public class QuecRNStatusBarModule extends ReactContextBaseJavaModule {
    /**
     * Must equal the value getName returns, since the bridge registers the module under this
     * string and JavaScript looks it up by it.
     */
    public static final String NAME = "QuecRNStatusBarModule";

    public QuecRNStatusBarModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @ReactMethod
    public void getNavBarHeight(Promise promise) {
        promise.resolve(BarUtils.getNavigationBarHeight());
    }

    @ReactMethod
    public void getNavBarVisible(Promise promise) {
        // getCurrentActivity is read at call time, so the answer depends on which activity is in
        // front.
        promise.resolve(BarUtils.isNavigationBarShown(this.getCurrentActivity()));
    }

    @ReactMethod
    public void setNavBarColor(@NonNull String color) {
        Logger2.logDebug(NAME, "setNavBarColor::color=" + color);
        if (!TextUtils.isEmpty(color)) {
            ThreadUtils.postMain(() -> {
                try {
                    // Because parsing happens inside the runnable, an unparsable string such as
                    // "#12" is caught here and only logged; "#FF0000" becomes opaque red.
                    BarUtils.setActivityNavigationBarColor(getCurrentActivity(), Color.parseColor(color));
                } catch (IllegalArgumentException e) {
                    Logger2.logDebug(NAME, "setNavBarColor::unparsable color=" + color);
                }
            });
        }
    }
}
