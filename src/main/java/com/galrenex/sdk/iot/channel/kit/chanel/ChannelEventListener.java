/*
 * Callback contract through which the channel layer reports received data points, completed
 * subscriptions and online/offline changes, each tagged with a channel id and channel type.
 */
package com.galrenex.sdk.iot.channel.kit.chanel;

import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;

public interface ChannelEventListener {

    void onDataReceived(String channelId, ChannelType channelType, QuecIotDataPointsModel messageModelDTO);

    void onChannelSubscribed(String channelId, ChannelType channelType);

    void onChannelStatusChanged(String channelId, ChannelType channelType, boolean isOnline, String message);

}
