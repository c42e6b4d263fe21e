package app.event;

import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;
import com.galrenex.sdk.iot.protocol.inter.model.data.MessageEvent;
import com.galrenex.sdk.iot.protocol.inter.model.data.MessageModel;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts a device's reported data points to the app's EventBus, where the channels' router hands
 * them to the channel manager.
 */
public class MessageBus {
    private static final MessageBus INSTANCE = new MessageBus();

    public static MessageBus getInstance() {
        return INSTANCE;
    }

    public void post(QuecIotDataPointsModel model) {
        EventBus.getDefault().post(new MessageEvent((MessageModel) model));
    }
}
