/*
 * Handles the outcome of one BLE connection attempt started by ConnectCallback. A success is
 * reported to the original callback. Each failure increments the repository's shared retryCount,
 * and the listener either gives up or schedules connectWithRetry on the repository's main-thread
 * handler with the same context, bind mode and callback.
 */
package com.galrenex.business.smart.config.device.model;

import logger.Logger2;

import com.galrenex.basic.common.entity.QuecResult;

import ble.ConnectionListener;

class RetryConnectListener implements ConnectionListener {
    final ConnectCallback connectCallback;

    RetryConnectListener(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void onError(Throwable throwable) {
        Logger2.error("MatterDeviceRepository", throwable);

        // Because connectIfNeeded resets the count to 0, the first failure makes it 1 and the
        // second makes it 2, and both retry. The third failure makes it 3, which exceeds 2 and
        // ends the flow, so there are at most three connection attempts.
        connectCallback.repository.retryCount++;
        if (connectCallback.repository.retryCount > 2) {
            connectCallback.callback.onResult(new QuecResult<>(false, ""));
        } else {
            // 延迟3秒重试
            connectCallback.repository.handler.postDelayed(
                    () -> connectCallback.repository.connectWithRetry(connectCallback.context,
                            connectCallback.bindMode,
                            connectCallback.callback),
                    3000
            );
        }
    }

    @Override
    public void onSuccess() {
        System.out.println("连接成功");
        // Success carries an empty string, matching the failure payload, so callers can only rely
        // on the success flag.
        connectCallback.callback.onResult(new QuecResult<>(true, ""));

    }
}
