/*
 * Wraps a ResponseCallback for a fetch keyed by product key, device name, device secret and extra
 * info, and keeps a per-user cache of the last successful response. Successes are forwarded and
 * then saved under the stored uid. Failures are answered from that cache when it has an entry, so
 * the caller receives a cached answer through onSuccess exactly as it would a fresh one.
 */
package com.galrenex.app.device.deviceservice;

import app.family.callback2.JsonCallback;
import app.family.callback2.ResponseCallback;

import android.content.Context;
import android.text.TextUtils;

class TslFetchCallback extends JsonCallback<String> {

    final TslResultListener listener;
    final ResponseCallback callback;
    final Context context;
    final String productKey;
    final String deviceName;
    final String deviceSecret;
    final String extraInfo;
    TslFetchCallback(TslResultListener listener, ResponseCallback callback, Context context, String productKey, String deviceName, String deviceSecret, String extraInfo) {
        this.listener = listener;
        this.callback = callback;
        this.context = context;
        this.productKey = productKey;
        this.deviceName = deviceName;
        this.deviceSecret = deviceSecret;
        this.extraInfo = extraInfo;

    }

    // On failure, fall back to the cached response of the logged-in user if there is one.
    @Override
    public void onError(Throwable throwable) {
        // When no uid is stored there is no cache key, so the original error is passed through
        // unchanged.
        String uid = KeyValueStore.PreferenceHelper.getInstance().getString("uid", "");
        if (!TextUtils.isEmpty(uid)) {
            String homeCacheDetailed = com.galrenex.basic.common.utils.CacheDataUtils.getHomeCacheDetailed(uid, productKey, deviceName, deviceSecret, extraInfo);
            if (!TextUtils.isEmpty(homeCacheDetailed)) {
                callback.onSuccess(homeCacheDetailed);
            } else {
                callback.onError(throwable);
            }
        } else {
            callback.onError(throwable);
        }
    }

    @Override
    public void onSuccess(String response) {
        // The response is forwarded before the cache write, so the caller gets it even if saving
        // throws; when no uid is stored, nothing is saved.
        callback.onSuccess(response);
        String uid = KeyValueStore.PreferenceHelper.getInstance().getString("uid", "");
        if (!TextUtils.isEmpty(uid)) {
            com.galrenex.basic.common.utils.CacheDataUtils.saveHomeCacheDetailed(context, uid, productKey, deviceName, deviceSecret, extraInfo, response);
        }
    }
}
