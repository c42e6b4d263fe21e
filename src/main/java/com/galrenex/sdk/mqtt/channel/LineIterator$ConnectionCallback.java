/*
 * Turns MQTT client events into state changes on the owner. A successful connect resets the
 * counters, stops the reconnect timer and subscribes the shared topics. A disconnect or error
 * clears state and starts the reconnect loop, and an authorization failure goes through token
 * refresh. Incoming messages are first offered to the shared dispatcher; otherwise they are parsed
 * into product and device keys and passed to the owner's listener.
 */
package com.galrenex.sdk.mqtt.channel;

import com.galrenex.basic.common.utils.ThreadUtils;

import com.galrenex.basic.common.utils.HexUtils;

import mqtt.MqttClient;

import java.nio.charset.StandardCharsets;

class LineIterator$ConnectionCallback implements MqttClient.ConnectionListener {
    final LineIterator owner;

    LineIterator$ConnectionCallback(LineIterator owner) {
        this.owner = owner;
    }

    @Override
    public void onConnected() {
        // This runs on the main thread after 100 ms. Resetting tokenErrorCount gives the next
        // authorization failure a fresh refresh attempt.
        ThreadUtils.postMainDelayed(100L, () -> {
            this.owner.log("onConnected");
            this.owner.tokenErrorCount = 0;
            this.owner.reconnectCount = 0;
            this.owner.cancelReconnect();
            if (this.owner.listener != null) {
                this.owner.listener.onConnected();
            }
            QuecMqttCommonSubscribeManager.INSTANCE.subscribe(this.owner.client, this.owner.uid);
        });
    }

    @Override
    public void onDisconnect() {
        this.owner.log("onDisconnect");
        this.owner.clearState();
        this.owner.startReconnect();
        if (this.owner.listener != null) {
            this.owner.listener.onDisconnect();
        }
    }

    @Override
    public void onError(Throwable th) {
        this.owner.log("onConnectFailed: " + th.getMessage());
        this.owner.clearState();
        this.owner.startReconnect();
        if (this.owner.listener != null) {
            this.owner.listener.onError(th);
        }
    }

    @Override
    public void onNotAuthorized() {
        this.owner.log("onTokenError");
        this.owner.clearState();
        this.owner.refreshToken();    //不管怎么样，先refreshToken
    }

    @Override
    public void onMessage(String topic, byte[] data) {
        if (topic.endsWith("onl_")) {
            // The status is stored under its full topic so that subscribe can replay it to callers
            // who were already subscribed.
            this.owner.statusCache.put(topic, data);
        }
        if (QuecMqttCommonSubscribeManager.INSTANCE.dispatchMessage(this.owner.listener, topic, data)) {
            return;
        }
        // Topics with these suffixes carry text and are logged as UTF-8. All other topics are
        // logged as hex and reported with isBinary true.
        boolean isBinary = !(topic.endsWith("ack_") || topic.endsWith("bid_")
                || topic.endsWith("bus_") || topic.endsWith("inf_")
                || topic.endsWith("loc_") || topic.endsWith("onl_")
                || topic.endsWith("ota_") || topic.endsWith("sys_"));  //二进制的无法直接显示，转换后再打印
        String logText = isBinary ? HexUtils.bytesToHexString(data) : new String(data, StandardCharsets.UTF_8);
        String[] targetKeys = topic.split("/");
        // The fourth topic segment must have at least eight characters. Example: "abPK1234DEV9"
        // gives key "PK1234DEV9", product key "PK1234" and device key "DEV9".
        String key = targetKeys[3].substring(2);
        String productKey = key.substring(0, 6);
        String deviceKey = key.substring(6);
        this.owner.logForKey(productKey + "_" + deviceKey, "onReceiveData " + logText);
        if (this.owner.listener != null) {
            this.owner.listener.onMessage(productKey, (deviceKey), isBinary, data);
        }
    }
}
