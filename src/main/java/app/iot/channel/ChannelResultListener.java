/*
 * Callback interface that switchWifi in IotChannelController calls with the channel ID and the
 * DeviceStatus once the device reports a new SSID.
 */
package app.iot.channel;

import com.galrenex.sdk.iot.channel.kit.chanel.bean.DeviceStatus;

public interface ChannelResultListener {

    // (channelId,devStatus) 切换网络完成时回调
    void onResult(String channelId, DeviceStatus deviceStatus);


}
