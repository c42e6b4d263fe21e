package selvaRel;

import com.galrenex.basic.common.entity.QuecSimpleCallBack;
import com.galrenex.sdk.mqtt.channel.api.QuecMqttMessageModel;

/**
 * MQTT 客户端接口
 * <p>
 * 提供 MQTT 连接、消息发布、订阅等基本功能
 * </p>
 */
public interface MqttClient {
    /**
     * 取消订阅
     */
    void unsubscribe(String productKey, String deviceName);

    /**
     * 发送 MQTT 消息模型并回调结果
     */
    void sendModelWithCallback(QuecMqttMessageModel messageModel, QuecSimpleCallBack callback);

    /**
     * 连接到MQTT服务器
     */
    void connect();

    /**
     * 断开与MQTT服务器的连接
     */
    void disconnect();

    /**
     * 订阅
     */
    void subscribe(String productKey, String deviceName);

    /**
     * 检查是否已连接到MQTT服务器
     */
    boolean isConnected();

    /**
     * 发布消息并回调结果
     */
    void publishWithCallback(String productKey, String deviceName, byte[] payload, QuecSimpleCallBack callback);

    /**
     * 重新连接到MQTT服务器
     */
    void reconnect();

    /**
     * 发布消息
     */
    void publish(String productKey, String deviceName, byte[] payload);

    /**
     * 设置回调处理器
     *
     * @param callback 回调处理器
     */
    void setCallback(MqttCallback callback);

    /**
     * 可靠发布消息并回调结果
     */
    void publishReliably(String productKey, String deviceName, byte[] payload, QuecSimpleCallBack callback);

    /**
     * 发送 MQTT 消息模型并回调结果
     */
    void sendMessage(QuecMqttMessageModel messageModel, QuecSimpleCallBack callback);

    /**
     * 发送 MQTT 消息模型（不带回调）
     */
    void sendModel(QuecMqttMessageModel messageModel);
}
