package com.galrenex.app.device.bean;

/**
 * A device's channel state changed: its channel id (productKey_deviceKey) and its online state.
 */
public class DeviceOnlineEvent {
    private final String channelId;
    private final int onLineState;

    public DeviceOnlineEvent(String channelId, int onLineState) {
        this.channelId = channelId;
        this.onLineState = onLineState;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getOnLineState() {
        return onLineState;
    }
}
