/*
 * Gives the app one MqttClient instance that hands every connection, subscription, publish and
 * send call to the channel manager's own client. Callers obtain it through getInstance and then
 * use only the interface methods. The wrapper enforces no call order of its own and keeps no state
 * besides the delegate reference, so any ordering rules come from the delegate.
 */
package selvaRel;

import com.galrenex.basic.common.entity.QuecSimpleCallBack;
import com.galrenex.sdk.mqtt.channel.api.QuecMqttMessageModel;
import com.galrenex.sdk.mqtt.channel.LineIterator;

/**
 * Every method forwards unchanged to the delegate. Behaviour, threading and callback timing are
 * therefore those of LineIterator (the MQTT channel manager).
 */
public class MqttClientImpl implements MqttClient {
    /**
     * Captured once, when the singleton is constructed, and final, so every caller of getInstance
     * reaches the same delegate reference even if LineIterator.getInstance later returns something
     * else.
     */
    private final MqttClient delegate = LineIterator.getInstance();

    /**
     * The first call loads InstanceHolder, and the JVM runs that class initialization once, even
     * under concurrent first calls, so creation is lazy without explicit locking.
     */
    public static MqttClientImpl getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public void unsubscribe(String productKey, String deviceName) {
        delegate.unsubscribe(productKey, deviceName);
    }

    @Override
    public void sendModelWithCallback(QuecMqttMessageModel messageModel, QuecSimpleCallBack callback) {
        delegate.sendModelWithCallback(messageModel, callback);
    }

    @Override
    public void connect() {
        delegate.connect();
    }

    @Override
    public void disconnect() {
        delegate.disconnect();
    }

    @Override
    public void subscribe(String productKey, String deviceName) {
        delegate.subscribe(productKey, deviceName);
    }

    @Override
    public boolean isConnected() {
        return delegate.isConnected();
    }

    @Override
    public void publishWithCallback(String productKey, String deviceName, byte[] payload, QuecSimpleCallBack callback) {
        delegate.publishWithCallback(productKey, deviceName, payload, callback);
    }

    @Override
    public void reconnect() {
        delegate.reconnect();
    }

    @Override
    public void publish(String productKey, String deviceName, byte[] payload) {
        delegate.publish(productKey, deviceName, payload);
    }

    @Override
    public void setCallback(MqttCallback callback) {
        delegate.setCallback(callback);
    }

    @Override
    public void publishReliably(String productKey, String deviceName, byte[] payload, QuecSimpleCallBack callback) {
        delegate.publishReliably(productKey, deviceName, payload, callback);
    }

    @Override
    public void sendMessage(QuecMqttMessageModel messageModel, QuecSimpleCallBack callback) {
        delegate.sendMessage(messageModel, callback);
    }

    @Override
    public void sendModel(QuecMqttMessageModel messageModel) {
        delegate.sendModel(messageModel);
    }

    /**
     * Private, so getInstance is the only way to obtain an instance from outside this class.
     */
    private MqttClientImpl() {}

    private static class InstanceHolder {
        private static final MqttClientImpl INSTANCE = new MqttClientImpl();
    }
}
