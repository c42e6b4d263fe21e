/*
 * Sends Matter data-point reads and writes through a request pipeline and relays incoming device
 * messages to a channel listener. One lazily created instance registers with the default EventBus
 * and builds its client with a connect interceptor and a connection factory. sendMessage stores
 * the caller's channel, turns the action into a MessageModel and enqueues a Request2 whose outcome
 * goes to the RequestCallback. putPending, onAckReceived and consumeResult share a concurrent map
 * of acknowledgement flags, and onEvent forwards each received MessageEvent to the last stored
 * channel.
 */
package iot.protocol;

import app.matter.DeviceInfo2;
import app.matter.StatusListener;

import app.net.intercept.ConnectInterceptorFactory;

import app.session.ConnectionFactory;

import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.sdk.iot.channel.kit.chanel.ChannelEventListener;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotChannelExtraData;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;
import com.galrenex.sdk.iot.channel.kit.model.QuecWebSocketAckMessageBean;
import com.galrenex.sdk.iot.protocol.inter.device.Device;
import com.galrenex.sdk.iot.protocol.inter.model.data.MessageEvent;
import com.galrenex.sdk.iot.protocol.inter.model.data.MessageModel;
import com.galrenex.sdk.matter.api.MatterInfo;
import com.galrenex.sdk.mqtt.channel.api.QuecMqttMessageModel;

import family.theme.callback.RequestCallback;

import dispatch.Call;
import dispatch.Callback;
import protocol.ResponseData;

import priority.Priority;

import evrivia.Request2;
import evrivia.SendResult;

import logger.Logger2;

import kotlin.Pair;
import kotlin.Unit;

import registry.ServiceRegistry;
import service.MatterEventListener;

import idgen.IdGenerator;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Connections implements StatusListener {
    /**
     * Maps a message key to its MQTT model and whether its acknowledgement reported success;
     * putPending adds it as false, onAckReceived replaces the flag, consumeResult removes the
     * entry.
     */
    private ConcurrentHashMap<String, Pair<QuecMqttMessageModel, Boolean>> pendingResults = new ConcurrentHashMap<>();
    /**
     * Replaced on every sendMessage and read by onEvent on the EventBus background thread, so the
     * latest caller receives all incoming data.
     */
    private ChannelEventListener channel;

    public Connections() {
        // Registering here lets onEvent receive MessageEvent posts for the singleton's lifetime.
        EventBus.getDefault().register(this);
        httpClient = new Connection.Builder()
                .addInterceptor(new ConnectInterceptorFactory())
                .connectionFactory(new ConnectionFactory()).build();
    }

    private static class InstanceHolder {
        /**
         * Holder-class idiom: the JVM creates the instance on the first getInstance call, once and
         * thread-safely.
         */
        private static Connections INSTANCE = new Connections();
    }

    private void setChannel(ChannelEventListener channel) {
        this.channel = channel;
    }

    /**
     * True only when the extras hold a non-null "matter" entry; a null model or null extras count
     * as not Matter.
     */
    private boolean isMatterDevice(QuecDeviceModel deviceModel) {
        if (deviceModel == null) {
            return false;
        }
        if (deviceModel.getExtras() != null) {
            return deviceModel.getExtras().get("matter") != null;
        }
        return false;
    }

    Connection httpClient;

    private void sendDataPoints(QuecDeviceModel deviceModel, MessageModel payload, RequestCallback callback,
                                QuecIotChannelExtraData extaInfo) {
        // sendMessage has already required a "matter" extra, so this is true exactly when that
        // MatterInfo has isNative != 0.
        boolean isDev = isNativeDevice(deviceModel);
        payload.extraData = extaInfo;
        Request2.RequestBuilder requestBuilder = new Request2.RequestBuilder().setDevice(new Device(deviceModel))
                .setMessage(payload).setExtraData(extaInfo)
                .setOptions(callback);
        // Native devices get the MATTER item at fast-fail priority plus a Q_WS item; other Matter
        // devices get MATTER alone at default priority.
        requestBuilder.addItem(2, ResponseData.MATTER, isDev ? Priority.PRIORITY_FAST_FAIL : Priority.PRIORITY_DEFAULT);
        if (isDev) {
            requestBuilder.addItem(1, ResponseData.Q_WS, Priority.PRIORITY_DEFAULT);
        }
        Request2 request2 = requestBuilder.build();

        // Runs asynchronously; with a null callback the outcome is dropped.
        httpClient.sendMessage(request2).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onResult(new QuecResult<>(false, Unit.INSTANCE, QuecResult.FAILURE_CODE, deviceModel.getChannelId() + "send dps error " + e.getMessage()));
                }
            }

            @Override
            public void onResponse(Call call, SendResult result) throws IOException {
                //在需要的时候发送数据给调用方.这里异步的,callBack处理
                if (callback != null) {
                    if (result.isSuccess()) {
                        callback.onSuccess(null);
                    } else {
                        callback.onResult(new QuecResult<>(false, Unit.INSTANCE, QuecResult.FAILURE_CODE, deviceModel.getChannelId() + "send dps error " + result.getCode()));
                    }
                }
            }
        });
    }

    public static Connections getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // Action 17 reads attributes, action 19 writes them; other actions build no message.
    private MessageModel buildMessage(QuecDeviceModel deviceModel, int action, long transNo, List<QuecIotDataPointsModel.DataModel> dataPoints) {
        switch (action) {
            case 17: {
                return new MessageModel(transNo, deviceModel, QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionREAD_ATTR, dataPoints);
            }
            case 19: {
                return new MessageModel(transNo, deviceModel, QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionWRITE_ATTR, dataPoints);
            }
            default:
                break;

        }
        return null;
    }


    private boolean isNativeDevice(QuecDeviceModel deviceModel) {
        // True when there is no "matter" extra, or when there is one and its isNative is non-zero;
        // the cast expects that extra to be a MatterInfo.
        return !(deviceModel.getExtras() != null && deviceModel.getExtras().get("matter") != null)
                || ((MatterInfo) deviceModel.getExtras().get("matter")).isNative != 0;
    }

    /**
     * Returns false when the Matter service is unsupported or the device is not Matter; otherwise
     * true, even for an action other than 17 or 19, where nothing is sent and the callback is
     * never called.
     */
    public boolean sendMessage(ChannelEventListener channel, RequestCallback callback, QuecIotChannelExtraData extaInfo, QuecDeviceModel deviceModel, int action, List<QuecIotDataPointsModel.DataModel> jsonDpModel) {
        if (!ServiceRegistry.getService(MatterEventListener.class).isSupported()) {
            return false;
        }
        // The channel is stored before the Matter check, so a rejected device still replaces the
        // listener used by onEvent.
        setChannel(channel);
        if (!isMatterDevice(deviceModel)) {
            return false;
        }
        MessageModel payload = buildMessage(deviceModel, action, IdGenerator.nextId(), jsonDpModel);
        if (payload != null) {
            sendDataPoints(deviceModel, payload, callback, extaInfo);
        }
        return true;
    }

    /**
     * Removes the entry, so a second call for the same key returns false; unknown or
     * not-yet-acknowledged keys also give false.
     */
    public boolean consumeResult(String key) {
        Pair<QuecMqttMessageModel, Boolean> result = pendingResults.remove(key);
        if (result != null) {
            return result.getSecond();
        }
        return false;
    }

    public void markMatterOffline(QuecDeviceModel matterModel) {
        if (!ServiceRegistry.getService(MatterEventListener.class).isSupported()) {
            return;
        }
        if (matterModel.getExtras() != null && matterModel.getExtras().get("matter") != null) {
            MatterInfo matterInfo = (MatterInfo) matterModel.getExtras().get("matter");
            // Example for the mask below: a bitmask of 7 becomes 1, and 6 becomes 0.
            int status = matterModel.getCapabilitiesBitmask();
            // Clear capability bits 0x2 and 0x4.
            status &= ~6;
            matterModel.setCapabilitiesBitmask(status);
            // Native devices keep their online status and only lose the capability bits.
            if (matterInfo.isNative == 0) {
                matterModel.setOnlineStatus(0);
            }
        }
    }

    public void putPending(String key, QuecMqttMessageModel messageModel) {
        // onAckReceived only updates keys stored here first; acks for other keys are ignored.
        pendingResults.put(key, new Pair<>(messageModel, false));

    }

    @Override
    public void statusChanged(DeviceInfo2 deviceInfo) {

    }

    public void onAckReceived(String msgId, String message) {
        QuecWebSocketAckMessageBean result = GsonUtils.instance.fromJson2(message, QuecWebSocketAckMessageBean.class);
        // The key joins the caller's id and the ack's msgId, e.g. "dev1" and "42" give "dev142",
        // and matches only a pending entry stored under that string.
        String msgKey = msgId + result.getMsgId();
        boolean success = result.getStatus().equals("succ");
        Pair<QuecMqttMessageModel, Boolean> mqttResult = pendingResults.get(msgKey);
        if (mqttResult != null) {
            // Replaces the pair but keeps the same model object, so waiters still lock the same
            // monitor.
            pendingResults.put(msgKey, new Pair<>(mqttResult.getFirst(), success));
            synchronized (mqttResult.getFirst()) {
                // The flag is stored before the notify, so a thread woken from this model's
                // monitor sees the new value.
                mqttResult.getFirst().notifyAll();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(MessageEvent message) {
        Logger2.d("IotProtocolManager", "onEvent " + message);
        // Copied to a local so a concurrent sendMessage cannot swap the listener between the check
        // and the call.
        ChannelEventListener channel = this.channel;
        if (channel != null && message.model != null) {
            // Messages without a model, or arriving before any channel is set, are dropped.
            channel.onDataReceived(message.model.device.getChannelId(), message.model.channelType, message.model);
        }
    }


}
