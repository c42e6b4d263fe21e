/*
 * Holds two service implementation class names and the preference key whose stored boolean
 * IWebSocketServiceImpl reads to report WebSocket login.
 */
package com.galrenex.app.device.constant;

public class DeviceConstant {
    public static final String Device_SERVICE_IMPL = "com.galrenex.app.device.deviceservice.IDevServiceImpl";
    public static final String WEBSOCKET_SERVICE_IMPL = "com.galrenex.app.device.deviceservice.IWebSocketServiceImpl";

    public static final String WEBSOCKET_LOGIN = "websocket_login";
}
