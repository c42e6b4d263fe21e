/*
 * Holds the event-name strings for events sent to JavaScript, such as through
 * EventUtils.onSendEvent. JS listeners must subscribe with the identical text, and each value
 * equals its constant's name.
 */
package com.talvevan.ble.sdk.utils;

public class JSEventType {

  /**
   * 中心管理者的状态改变，通知JS
   */
  public static final String CentralManagerState = "CentralManagerState";
  /**
   * 发现外围设备，通知JS
   */
  public static final String DiscoverPeripheral = "DiscoverPeripheral";
  /**
   * 外围设备连接状态改变，通知JS
   */
  public static final String PeripheralUpdateConnectState = "PeripheralUpdateConnectState";
  /**
   * 收到外围设备发送过来的数据，通知JS
   */
  public static final String ReceivePeripheralData = "ReceivePeripheralData";
  /**
   * WebSocket收到消息，通知JS
   */
  public static final String WebSocketDidReceiveMessage = "WebSocketDidReceiveMessage";
}
