/*
 * Receives the BLE scan result of one connection attempt and asks the SDK to connect to the
 * scanned device, wrapping itself in a RetryConnectListener. That listener reads this object's
 * repository, context, bind mode and callback to schedule another attempt. A scan error reports
 * failure straight away.
 */
package com.galrenex.business.smart.config.device.model;

import android.content.Context;

import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecResult;

import ble.BleScanResult;
import ble.MatterResultCallback;

class ConnectCallback implements MatterResultCallback {
    final MatterDeviceRepository repository;
    final Context context;
    final QuecCallback callback;
    final int bindMode;

    ConnectCallback(MatterDeviceRepository repository, Context context, QuecCallback callback, int bindMode) {
        this.repository = repository;
        this.context = context;
        this.callback = callback;
        this.bindMode = bindMode;
    }

    @Override
    public void onError(Throwable throwable) {
        // Scan failures are not retried or counted; only connection failures go through the retry
        // budget in RetryConnectListener.
        callback.onResult(new QuecResult<>(false, null));

    }

    @Override
    public void onSuccess(BleScanResult scanResult) {
        repository.matterSdk.connectDevice(context, scanResult, new RetryConnectListener(this));
    }
}
