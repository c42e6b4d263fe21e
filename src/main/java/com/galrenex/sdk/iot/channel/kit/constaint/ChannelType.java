/*
 * Channel kinds, each carrying one distinct bit except Unknown, so several can be OR-ed into a
 * single online mask.
 */
package com.galrenex.sdk.iot.channel.kit.constaint;

public enum ChannelType {

    //通道类型，val 为通道的在线位（QuecIotChannelTypeMask）
    QuecIotChannelTypeUnknown(0),
    QuecIotChannelTypeWS(1),
    QuecIotChannelTypeWifi(2),
    QuecIotChannelTypeBLE(4),
    QuecIotChannelTypeMatter(8);

    int val = 0;

    ChannelType(int val) {
        this.val = val;
    }

    public int getVal() {
        return val;
    }
}
