/*
 * Wraps a ResponseCallback so that a successful response is first saved as the home cache value
 * for the given uid and then passed on unchanged. Errors go straight to the wrapped callback
 * without touching the cache.
 */
package com.galrenex.app.device.deviceservice;

import app.family.callback2.JsonCallback;
import app.family.callback2.ResponseCallback;

import android.content.Context;

class CacheWriteCallback extends JsonCallback<String> {

    final TslResultListener listener;
    final Context context;
    final String uid;
    final ResponseCallback callback;

    CacheWriteCallback(TslResultListener listener, Context context, String uid, ResponseCallback callback) {
        this.listener = listener;
        this.context = context;
        this.uid = uid;
        this.callback = callback;
    }

    @Override
    public void onError(Throwable throwable) {
        callback.onError(throwable);
    }

    @Override
    public void onSuccess(String tslResponse) {
        // Saving comes before forwarding, so the cache already holds the response when the caller
        // receives it.
        com.galrenex.basic.common.utils.CacheDataUtils.saveHomeCacheValue(context, uid, tslResponse);
        callback.onSuccess(tslResponse);
    }
}
