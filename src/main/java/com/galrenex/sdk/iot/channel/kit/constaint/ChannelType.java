package com.galrenex.sdk.iot.channel.kit.constaint;

/**
 * The channel a device message travels on; val is the channel's number (1 Wi-Fi/LAN, 2 cloud WebSocket, 3 BLE,
 * 4 Matter, 0 unknown).
 */
public enum ChannelType {
    QuecIotChannelTypeUnknown(0),
    QuecIotChannelTypeWifi(1),
    QuecIotChannelTypeWS(2),
    QuecIotChannelTypeBLE(3),
    QuecIotChannelTypeMatter(4);

    private final int val;

    ChannelType(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }
}
