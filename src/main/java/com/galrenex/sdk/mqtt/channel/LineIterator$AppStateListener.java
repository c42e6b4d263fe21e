/*
 * When the app returns to the foreground and the owner already has a reconnect timer, this
 * restarts that loop on a background thread so the next attempt is scheduled with no delay.
 */
package com.galrenex.sdk.mqtt.channel;

import AppStateCallbacks.AppStateListener;

import logger.Logger2;

import com.galrenex.basic.common.utils.ThreadUtils;

/**
 * 监听应用是否从后台切换到前台等行为，然后重连
 */
class LineIterator$AppStateListener extends AppStateListener {
    final LineIterator owner;

    LineIterator$AppStateListener(LineIterator owner) {
        this.owner = owner;
    }

    @Override
    public void onForeground() {
        super.onForeground();
        Logger2.debug(LineIterator.TAG, "onAppForeground");
        if (this.owner.reconnectTimer != null) {
            ThreadUtils.runOnBackground(() -> {
                this.owner.restartReconnect();
            });
        }
    }
}
