package com.galrenex.sdk.iot.channel.kit.constaint;

/**
 * Online bit of each channel, the masks of DeviceStatus2.ConnectionType.
 */
public class QuecIotChannelTypeMask {

    public static int getChannelTypeWs() {
        return 1;
    }

    public static int getChannelTypeWifi() {
        return 1 << 1;
    }

    public static int getChannelTypeBle() {
        return 1 << 2;
    }

    public static int getChannelTypeMatter() {
        return 1 << 3;
    }
}
