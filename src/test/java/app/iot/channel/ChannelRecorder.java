package app.iot.channel;

import com.galrenex.sdk.iot.channel.kit.chanel.ChannelEventListener;
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** What the channel controller tells its listeners: each "channelId/type" that came online, and the data points
 * received over one channel type (over any, when the type is null). */
class ChannelRecorder implements ChannelEventListener {
    final List<String> online = new CopyOnWriteArrayList<>();
    final List<QuecIotDataPointsModel> data = new CopyOnWriteArrayList<>();
    private final ChannelType dataType;

    ChannelRecorder(ChannelType dataType) {
        this.dataType = dataType;
    }

    @Override
    public void onChannelStatusChanged(String channelId, ChannelType type, boolean isOnline, String extra) {
        if (isOnline) online.add(channelId + "/" + type);
    }

    @Override
    public void onChannelSubscribed(String channelId, ChannelType type) {
    }

    @Override
    public void onDataReceived(String channelId, ChannelType type, QuecIotDataPointsModel model) {
        if (dataType == null || type == dataType) data.add(model);
    }
}
