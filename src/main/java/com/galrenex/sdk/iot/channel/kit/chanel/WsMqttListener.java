/*
 * Receives MQTT client callbacks for the singleton WsChannelManager and updates its shared state.
 * Text payloads are parsed as JSON and forwarded to the channel listener; binary payloads are fed
 * to the shared TTLV decoder. Connection events move devices from activeDevices to pendingDevices,
 * so each reconnect resubscribes them. Subscribe results either promote a device to active or
 * schedule the channel's invalidation.
 */
package com.galrenex.sdk.iot.channel.kit.chanel;

import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.basic.common.utils.ThreadUtils;
import com.galrenex.sdk.iot.channel.kit.QuecIotChannelManager;
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;

import selvaRel.MqttCallback;

import app.iot.util.DataModelConvertUtil;
import logger.Logger2;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

class WsMqttListener implements MqttCallback {
    final WsChannelManager manager;

    WsMqttListener(WsChannelManager manager) {
        this.manager = manager;
    }

    @Override
    public void onMessage(String productKey, String deviceKey, boolean isBinary, byte[] payload) {
        // Text payloads are handled entirely in this branch and never reach the TTLV decoder.
        if (!isBinary) {
            String msg = new String(payload, StandardCharsets.UTF_8);
            manager.logInfo("ws mqtt message=" + msg);
            // A payload that is not a JSON object is logged and leaves code at 0, so it is still
            // forwarded; only code 4007 drops the message.
            int code = 0;
            try {
                JSONObject json = new JSONObject(msg);
                code = json.optInt("code");

            } catch (JSONException e) {
                Logger2.exception("WsChannelManager", e);
            }
            if (code == 4007) {
                manager.logInfo("device not bound");
                return;
            }
            if (manager.channelListener != null) {
                QuecIotDataPointsModel deviceModel = DataModelConvertUtil.parseWsMessage(msg, productKey, deviceKey);
                // The channel id comes from the parsed model's pk and dk, not from the callback
                // arguments.
                String mergeChannelId = deviceModel.pk + "_" + deviceModel.dk;
                manager.channelListener.onDataReceived(mergeChannelId, ChannelType.QuecIotChannelTypeWS, deviceModel);
            }
            return;
        }
        // A new WsCommandCallback binds this payload's keys, while the decoder itself is shared
        // across all devices.
        manager.decodeTools.receiveBuffered(payload, new WsCommandCallback(this, productKey, deviceKey));
    }

    /**
     * Synchronized, like onConnected and onDisconnect, so the moves from active to pending do not
     * interleave.
     */
    @Override
    public synchronized void onError(Throwable throwable) {
        Logger2.error("WsChannelManager", "ws mqtt onConnectFailed: " + throwable);
        for (String mergeChannelId :
                manager.activeDevices.keySet()) {
            if (manager.channelListener != null)
                manager.channelListener.onChannelStatusChanged(mergeChannelId, ChannelType.QuecIotChannelTypeWS, false, "ws onConnectFailed fail");
        }

        // Offline notices go out first; then every active device is re-queued so the next
        // onConnected resubscribes it.
        manager.pendingDevices.putAll(manager.activeDevices);
        manager.activeDevices.clear();
    }

    @Override
    public synchronized void onConnected() {
        // Devices still marked active are re-queued, and the resubscribe runs on a background
        // thread rather than inside this callback.
        manager.pendingDevices.putAll(manager.activeDevices);
        manager.activeDevices.clear();
        manager.logInfo("ws mqtt onConnected");
        ThreadUtils.runOnBackground(() -> manager.resubscribeDevices(manager.pendingDevices));
    }

    @Override
    public synchronized void onDisconnect() {
        Logger2.warn("WsChannelManager", "ws mqtt onDisconnect");
        for (String mergeChannelId :
                manager.activeDevices.keySet()) {
            if (manager.channelListener != null)
                manager.channelListener.onChannelStatusChanged(mergeChannelId,
                        ChannelType.QuecIotChannelTypeWS,
                        false,
                        "ws onDisconnect");
        }
        manager.pendingDevices.putAll(manager.activeDevices);
        manager.activeDevices.clear();
    }

    @Override
    public void onEvent(String eventType, String data) {
        manager.logInfo("ws mqtt onEvent: " + eventType + " " + data);
    }

    @Override
    public void onSendError(String topic, String message, Throwable error) {
        Logger2.error("WsChannelManager", "ws mqtt send error: " + topic + " " + error);
    }

    @Override
    public void onSubscribed(String productKey, String deviceKey) {
        // The detector is started on every successful subscribe.
        if (manager.wsClient != null)
            manager.wsClient.start();
        // The move from pending to active and the subscribed flag are updated only when a channel
        // listener is set.
        if (manager.channelListener != null) {
            String mergeChannelId = productKey + "_" + deviceKey;

            QuecDeviceModel deviceModel = manager.pendingDevices.get(mergeChannelId);
            if (deviceModel != null) {
                manager.activeDevices.put(mergeChannelId, deviceModel);
                manager.pendingDevices.remove(mergeChannelId);
            }
            manager.logInfo("ws mqtt onSubscribed channel:" + mergeChannelId);
            QuecIotChannelManager.getInstance().getChannelStatus(mergeChannelId).setSubscribed(true);

        }
    }

    @Override
    public void onSubscribeFailed(String productKey, String deviceKey, Throwable exception) {
        String mergeChannelId = productKey + "_" + deviceKey;
        manager.logChannel(mergeChannelId, "ws mqtt onSubscribedFail");

        // A "client is not connected" failure leaves the device pending for onConnected to
        // resubscribe. Any other failure, including one with a null message, invalidates the
        // channel after a 500 ms delay.
        if ("client is not connected".equals(exception.getMessage())) {
            manager.logChannel(mergeChannelId, "client is not connected, waiting connect...");
        } else {
            manager.logChannel(mergeChannelId, "onWsInValid");
            ThreadUtils.runDelayed(500L, () -> QuecIotChannelManager.getInstance().onWsInvalid(mergeChannelId));
        }
    }
}
