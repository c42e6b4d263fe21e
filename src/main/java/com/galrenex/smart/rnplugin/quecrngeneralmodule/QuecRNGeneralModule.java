/*
 * Exposes general phone actions to JavaScript: opening this app's system settings page, asking for
 * storage permission for photos, and downloading an image URL into the gallery. Each method works
 * against the current activity and returns early when there is none. The promise-based methods
 * settle by resolving rather than rejecting, and they wrap their result map under "data" through
 * the private resolve helper.
 */
package com.galrenex.smart.rnplugin.quecrngeneralmodule;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;

import app.permission4.MediaImageSaver;
import app.permission4.PermissionHelper;

import logger.Logger2;

@ReactModule(name = "QuecRNGeneralModule")
public class QuecRNGeneralModule extends ReactContextBaseJavaModule {

    public final String TAG = "QuecRNGeneralModule";

    public QuecRNGeneralModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "QuecRNGeneralModule";
    }

    @ReactMethod
    public void goToSystemSetting() {
        // The cast requires the current activity to be an AppCompatActivity. Without an activity
        // the call does nothing and reports nothing back.
        AppCompatActivity activity = (AppCompatActivity) getCurrentActivity();
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }


    /**
     * Resolves {data: {check: bool}}. check is false when there is no activity; otherwise it is
     * the value returned by PermissionHelper.requestStoragePermissions.
     */
    @ReactMethod
    public void requestPhotoPermission(Promise promise) { // 查看是否有权限
        Logger2.i(TAG, "audio recorder checkPermissions  ---");
        AppCompatActivity activity = (AppCompatActivity) getCurrentActivity();
        if (activity == null) {
            WritableMap noActivityMap = Arguments.createMap();
            noActivityMap.putBoolean("check", false);
            resolve(promise, noActivityMap);
            return;
        }
        WritableMap writableMap = Arguments.createMap();
        if (PermissionHelper.requestStoragePermissions(activity)) {
            writableMap.putBoolean("check", true);
        } else {
            writableMap.putBoolean("check", false);
        }
        resolve(promise, writableMap);
    }


    /**
     * Resolves {data: {saveBool: bool}}. saveBool is true only when the download succeeded, a
     * bitmap came back and saving it to the gallery also reported success.
     */
    @ReactMethod
    public void saveUrlPhoto(String string, Promise promise) {// 保存图片
        AppCompatActivity activity = (AppCompatActivity) getCurrentActivity();
        if (activity == null) {
            WritableMap noActivityMap = Arguments.createMap();
            noActivityMap.putBoolean("saveBool", false);
            resolve(promise, noActivityMap);
            return;
        }
        WritableMap writableMap = Arguments.createMap();
        // The map is filled and the promise resolved inside the download callback, so the
        // JavaScript side waits for the download to finish. The callback expects a return value,
        // so the lambda returns null.
        MediaImageSaver.INSTANCE.downloadImage(string, (resultBool, bitmap) -> {
            if (resultBool && bitmap != null) {
                // 保存
                boolean result = MediaImageSaver.INSTANCE.saveImageToGallery(activity, bitmap);
                writableMap.putBoolean("saveBool", result);
                resolve(promise, writableMap);
            } else {
                writableMap.putBoolean("saveBool", false);
                resolve(promise, writableMap);
            }
            return null;
        });
    }

    /**
     * Nests the result map under an outer "data" key, so JavaScript reads values such as
     * result.data.check.
     */
    private void resolve(Promise promise, ReadableMap map) {
        WritableMap writableMap = Arguments.createMap();
        writableMap.putMap("data", map);
        promise.resolve(writableMap);
    }

}
