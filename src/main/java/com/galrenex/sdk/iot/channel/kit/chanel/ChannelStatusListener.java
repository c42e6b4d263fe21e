/*
 * Callback contract for per-channel event messages and for error messages.
 */
package com.galrenex.sdk.iot.channel.kit.chanel;

public interface ChannelStatusListener {
    void onChannelEvent(String channelId, String message);

    void onError(String message);
}
