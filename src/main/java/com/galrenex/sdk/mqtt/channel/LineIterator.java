/*
 * Keeps one process-wide MQTT session for the stored uid and routes per-device traffic through it.
 * connect opens the client with the stored uid and session token. The connection callback then
 * drives a reconnect loop that retries every five seconds while the client is disconnected and
 * auto-reconnect is on, and it refreshes the token a bounded number of times on authorization
 * failures. Each device has a subscription manager keyed by product and device key. Publish and
 * send calls look that manager up, switch its mode, and publish on the matching topic.
 */
package com.galrenex.sdk.mqtt.channel;

import kotlin.Unit;

import app.family.callback2.UserApi;
import app.family.callback2.ResponseCallback;

import android.text.TextUtils;

import logger.Logger2;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.entity.QuecSimpleCallBack;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.sdk.mqtt.channel.api.QuecMqttMessageModel;

import selvaRel.MqttCallback;
import selvaRel.MqttClient;

import mqtt.ConnectionState;

import topics.TopicNames;

import session.ServerUrls;
import session.UserSession;

import registry.ServiceRegistry;

import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * MQTT连接通道管理器
 * 统一管理MQTT连接、重连、消息发布/接收等功能
 */
public class LineIterator implements MqttClient {

    static final String TAG = "QuecMqttChannelManager";

    //保存需要的状态给业务模块拿取
    final ConcurrentHashMap<String, byte[]> statusCache = new ConcurrentHashMap<>();

    //mqtt client
    final mqtt.MqttClient client = new mqtt.MqttClient();

    //按设备管理各个topic的订阅
    private final ConcurrentHashMap<String, MqttSubscribeManager> managers = new ConcurrentHashMap<>();

    //断开后是否自动重连
    private volatile boolean autoReconnect = true;

    //这个影响token错误后的刷新次数
    private int maxTokenRetry = 1;

    //token error计数
    int tokenErrorCount = 0;

    //连接与消息回调
    MqttCallback listener;

    // 重连相关控制
    Timer reconnectTimer;
    /**
     * Counts the timer ticks that actually call connect. cancelReconnect and onConnected reset it
     * to zero.
     */
    int reconnectCount = 0;
    /**
     * Set on every connect, even when the stored value is empty, and cleared by clearState. The
     * connection callback uses it for the shared subscriptions.
     */
    String uid = null;

    //单例，构造私有
    private LineIterator() {
        // Runs only once, because only the holder class creates the instance.
        QuecBaseApp.getInstance().addOnAppStateChangeListener(new LineIterator$AppStateListener(this));
    }

    /**
     * Drops the per-session state: device managers, cached statuses and uid, and it closes the
     * client. Managers must come back through subscribe.
     */
    final void clearState() {
        uid = null;
        managers.clear();
        client.close();
        statusCache.clear();
    }

    final void log(String message) {
        Logger2.debug(TAG, message);
    }

    private String buildKey(String productKey, String deviceKey) {
        return productKey + "_" + deviceKey;
    }

    @Override
    public synchronized void connect() {
        // Any state other than DISCONNECT means a connection is open or under way, so repeated
        // timer ticks do not open a second one.
        if (client.getState() != ConnectionState.DISCONNECT) {
            return;
        }

        // Turned back on here so that, after a disconnect, later failures can start the retry loop
        // again.
        autoReconnect = true;
        KeyValueStore.PreferenceHelper prefs2 = KeyValueStore.PreferenceHelper.getInstance();
        String storedUid = prefs2.getString("uid", "");
        uid = storedUid;

        String token = UserSession.getInstance().getToken();
        // With no uid or token, nothing opens and no retry is scheduled from here. A timer that is
        // already running keeps calling connect every five seconds.
        if (TextUtils.isEmpty(storedUid) || TextUtils.isEmpty(token)) {
            return;
        }

        String uniqueQueryId = TopicNames.uniqueQueryId(storedUid);
        String southAddress = ServerUrls.getSouthWsUrl();

        client.setListener(new LineIterator$ConnectionCallback(this));
        client.connect(southAddress, uniqueQueryId, null, token);

    }

    @Override
    public void reconnect() {
        startReconnect();
    }

    @Override
    public void disconnect() {
        // Cleared first so that any later startReconnect, including one from the disconnect
        // callback, returns without scheduling.
        autoReconnect = false;
        cancelReconnect();
        client.disconnect();
        clearState();
    }

    @Override
    public boolean isConnected() {
        return client.isConnected();
    }

    @Override
    public void sendModelWithCallback(QuecMqttMessageModel messageModel, QuecSimpleCallBack callBack) {
        // Once the manager finishes switching TTLV mode off, the model is published as JSON text
        // on the sys prefix topic.
        withManager(messageModel.productKey, messageModel.deviceKey, callBack, manager -> {
            manager.switchTtlvMode(false, (success, error) -> {
                String topic = TopicNames.v1DeviceSysPrefixTopicForIds(messageModel.productKey, messageModel.deviceKey);
                String modelJson = GsonUtils.instance.toJson2(messageModel);
                client.publishText(topic, modelJson, callBack);
                return Unit.INSTANCE;
            });
        });
    }

    @Override
    public void publishWithCallback(String productKey, String deviceKey, byte[] data, QuecSimpleCallBack callBack) {
        withManager(productKey, deviceKey, callBack, manager -> {
            manager.switchTtlvMode(false, (success, error) -> {
                String topicName = TopicNames.v1DeviceSysTopicForIds(productKey, deviceKey);
                client.publish(topicName, data, callBack);
                return Unit.INSTANCE;
            });
        });
    }

    @Override
    public void publish(String productKey, String deviceKey, byte[] data) {
        publishReliably(productKey, deviceKey, data, result -> {
            Logger2.debug(TAG, "sendTtlvData: " + result.isSuccess());
        });
    }

    @Override
    public void publishReliably(String productKey, String deviceKey, byte[] data, QuecSimpleCallBack callBack) {
        withManager(productKey, deviceKey, callBack, manager -> {
            // Binary mode is switched on first. The bytes then go to the bus topic, and the
            // caller's callback receives the publish result.
            manager.switchBinaryMode(true, (success, error) -> {
                String topic = TopicNames.v1DeviceBusTopicForIds(productKey, deviceKey);
                client.publish(topic, data, callBack);
                return Unit.INSTANCE;
            });
        });
    }

    @Override
    public void sendModel(QuecMqttMessageModel messageModel) {
        sendMessage(messageModel, result -> {
            Logger2.debug(TAG, "sendMessage: " + result.isSuccess());
        });
    }

    @Override
    public void sendMessage(QuecMqttMessageModel messageModel, QuecSimpleCallBack callBack) {
        withManager(messageModel.productKey, messageModel.deviceKey, callBack, manager -> {
            // Here a failed mode switch is reported to the caller through notifyError instead of
            // publishing.
            manager.switchBinaryMode(false, (success, error) -> {
                if (success) {
                    String topic = TopicNames.v1DeviceBusPrefixTopicForIds(messageModel.productKey, messageModel.deviceKey);
                    String modelJson = GsonUtils.instance.toJson2(messageModel);
                    client.publishText(topic, modelJson, callBack);
                } else {
                    notifyError(callBack, error);
                }
                return Unit.INSTANCE;
            });
        });
    }

    private interface ManagerAction {
        void accept(MqttSubscribeManager manager);
    }

    /**
     * Every publish, send and unsubscribe path goes through this lookup. The key joins product and
     * device key, so "p1" and "d9" give "p1_d9". When no manager exists, because subscribe was
     * never called or clearState ran, errorCallback receives code -2 and the action is skipped.
     */
    private void withManager(String productKey, String deviceKey,
                             QuecSimpleCallBack errorCallback, ManagerAction action) {
        String key = buildKey(productKey, deviceKey);
        MqttSubscribeManager manager = managers.get(key);
        if (manager == null) {
            logForKey(key, "manager is null!");
            errorCallback.onResult(new QuecResult<>(false, null, -2, "manager is null!"));
            return;
        }
        action.accept(manager);
    }

    /**
     * Passes the throwable through when there is one. Otherwise it reports code -3.
     */
    private void notifyError(QuecSimpleCallBack callBack, Throwable error) {
        if (error != null) {
            callBack.onResult(new QuecResult<>(error));
        } else {
            callBack.onResult(new QuecResult<>(false, null, -3, "unknown error!"));
        }
    }

    @Override
    public void unsubscribe(String productKey, String deviceKey) {
        // A failed lookup is only logged. The cached status and the manager entry are removed
        // below either way.
        withManager(productKey, deviceKey, (result -> {
            if (!result.isSuccess()) {
                Logger2.debug(TAG, "unsubscribe: find manager fail");
            }
        }), MqttSubscribeManager::unsubscribeAll);
        String key = buildKey(productKey, deviceKey);
        String topicDeviceKey = TopicNames.deviceKey(productKey, deviceKey);
        statusCache.remove(TopicNames.v2DeviceOnlPrefixTopic(topicDeviceKey));
        managers.remove(key);
    }


    @Override
    public void subscribe(String productKey, String deviceKey) {
        String key = productKey + "_" + deviceKey;
        logForKey(key, "subscribe");
        // An existing manager is reused, so subscribing twice to one device keeps a single
        // manager, and that manager decides whether its topics are already subscribed.
        MqttSubscribeManager manager = managers.get(key);
        if (manager == null) {
            manager = new MqttSubscribeManager(client, productKey, deviceKey);
            managers.put(key, manager);
        }
        // The first callback reports a real subscribe result. The second runs when the manager
        // finds the device already subscribed.
        manager.subscribeAll(
                (success, error) -> {
                    if (success) {
                        logForKey(key, "onSubscribeSuccess");
                        if (listener != null) {
                            listener.onSubscribed(productKey, deviceKey);
                        }
                    } else {
                        logForKey(key, "onSubscribeFailed: " + error);
                        if (listener != null) {
                            listener.onSendError(productKey, deviceKey, error);
                        }
                    }
                    return null;
                },
                () -> {
                    logForKey(key, "之前已经订阅,直接返回");
                    if (listener != null) {
                        listener.onSubscribed(productKey, deviceKey);
                    }
                    // Replays the cached status as text, so a caller that subscribes again still
                    // receives the device's latest state.
                    String topicDeviceKey = TopicNames.deviceKey(productKey, deviceKey);
                    byte[] cache = statusCache.get(TopicNames.v2DeviceOnlPrefixTopic(topicDeviceKey));
                    if (listener != null && cache != null) {
                        logForKey(key, " 返回在线缓存状态：" + new String(cache, StandardCharsets.UTF_8));
                        listener.onMessage(productKey, deviceKey, false, cache);
                    }
                    return null;
                }
        );
    }

    @Override
    public void setCallback(MqttCallback callback) {
        this.listener = callback;
    }

    // ============== 重连和状态检查方法 ================

    final synchronized void restartReconnect() {
        // Cancelling and then starting creates a new timer whose first tick runs immediately, and
        // it resets reconnectCount.
        Logger2.debug(TAG, "restartReconnect");
        cancelReconnect();
        startReconnect();
    }

    final void logForKey(String key, String message) {
        log("[" + key + "] " + message);
    }

    /**
     * A non-null reconnectTimer marks a running loop. Repeated calls therefore never stack timers,
     * and none start while auto-reconnect is off.
     */
    final synchronized void startReconnect() {
        Logger2.info(TAG, String.format("startReconnect, isAutoReconnect: %s ,timer: %s", autoReconnect, reconnectTimer == null));
        if (!autoReconnect || reconnectTimer != null) {
            return;
        }
        reconnectTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (client.getState() == ConnectionState.DISCONNECT) {
                    //说明不在连接状态
                    reconnectCount++;
                    Logger2.info(TAG, "ws over mqtt reconnect: " + reconnectCount);
                    connect();
                }

            }
        };
        // The first tick runs at once and the rest every 5000 ms until cancelReconnect. Each tick
        // calls connect only while the client is disconnected.
        reconnectTimer.schedule(task, 0, 5 * 1000);
    }

    /**
     * With maxTokenRetry at 1, the first authorization failure after a connect gives a count of 1
     * and fetches user info. A second failure gives 2, which exceeds the limit and cancels
     * reconnection instead.
     */
    final void refreshToken() {
        //超过最大刷新次数则停止重连
        tokenErrorCount++;
        if ( maxTokenRetry < tokenErrorCount ) {
            cancelReconnect();
            return;
        }
        ServiceRegistry.getService(UserApi.class)
                .fetchUserInfo(new ResponseCallback() {
                    @Override
                    public void onError(Throwable e) {
                        Logger2.error(e.getMessage());
                        //失败后继续重连
                        startReconnect();
                    }

                    @Override
                    public void onSuccess(String data) {
                        Logger2.debug(TAG, "websocket refreshNewToken queryUserInfo--:" + data);
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int code = jsonObject.getInt("code");
                            // Only a 200 code restarts reconnection. Any other code schedules
                            // nothing from here.
                            if (code == 200) {
                                startReconnect();
                            }
                        } catch (Exception e) {
                            Logger2.error(e.getMessage());
                            //失败后继续重连
                            startReconnect();
                        }
                    }
                });
    }

    /**
     * Drops the timer so that a later startReconnect can create a new one.
     */
    final synchronized void cancelReconnect() {
        reconnectCount = 0;
        if (reconnectTimer != null) {
            reconnectTimer.cancel();
        }
        reconnectTimer = null;
    }

    /**
     * Holder idiom: the instance and its app-state listener are created on the first call, and
     * class initialization makes that creation thread-safe.
     */
    public static LineIterator getInstance() {
        return LineIterator.InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final LineIterator INSTANCE = new LineIterator();
    }
}
