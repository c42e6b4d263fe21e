/*
 * Three lifecycle states that MqttClient stores and reports through getState.
 */
package mqtt;

public enum ConnectionState {
  CONNECTED,
  CONNECTING,
  DISCONNECT
}
