/*
 * Lets JavaScript write to the native Logger2 log at five levels and ask for a log upload. Each
 * level method forwards tag and message unchanged. upload needs a current activity and hands its
 * arguments to LogUploadServiceImpl.
 */
package com.galrenex.smart.rnplugin.quecrnlogmodule;

import app.log.upload.LogUploadServiceImpl;

import android.app.Activity;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;

import logger.Logger2;

@ReactModule(name = QuecRNLogModule.NAME)
public class QuecRNLogModule extends ReactContextBaseJavaModule {
    public static final String NAME = "QuecRNLogModule";

    public QuecRNLogModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * The one-letter method names are the names JavaScript calls, so renaming them changes the
     * bridge API.
     */
    @ReactMethod
    public void d(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    @ReactMethod
    public void v(String tag, String msg) {
        Logger2.verbose(tag, msg);
    }

    @ReactMethod
    public void i(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    @ReactMethod
    public void w(String tag, String msg) {
        Logger2.warn(tag, msg);
    }

    @ReactMethod
    public void e(String tag, String msg) {
        Logger2.error(tag, msg);
    }

    @ReactMethod
    public void upload(int delay, boolean deleteCache) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            LogUploadServiceImpl.INSTANCE.scheduleUpload(activity, delay, deleteCache);
        } else {
            // Without an activity nothing is scheduled, and the failure is only logged at error
            // level under this module's name.
            e(getName(), "upload::current activity is null!");
        }
    }
}
