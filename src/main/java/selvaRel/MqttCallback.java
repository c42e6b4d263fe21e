package selvaRel;

/**
 * MQTT 客户端的回调接口
 */
public interface MqttCallback {
  /**
   * 当收到消息时的回调
   */
  void onMessage(String topic, String data, boolean retained, byte[] payload);

  /**
   * 当发生错误时的回调
   *
   * @param error 错误信息
   */
  void onError(Throwable error);

  /**
   * 当连接成功时的回调
   */
  void onConnected();

  /**
   * 当连接断开时的回调
   */
  void onDisconnect();

  /**
   * 当事件发生时的回调
   */
  void onEvent(String eventType, String data);

  /**
   * 当消息发送失败时的回调
   */
  void onSendError(String topic, String message, Throwable error);

  /**
   * 设备订阅成功
   */
  void onSubscribed(String productKey, String deviceKey);

  /**
   * 设备订阅失败
   */
  void onSubscribeFailed(String productKey, String deviceKey, Throwable error);
}
