/*
 * Names the WebSocket event strings sent to JavaScript. Each value equals its constant's name, and
 * listeners must use these exact strings.
 */
package com.talrotro.cardview.utils;

public class JSEventType {

    /**
     * WebSocket连接成功回调
     */
    public static final String WebSocketDidOpen = "WebSocketDidOpen";

    /**
     * WebSocket出错回调
     */
    public static final String WebSocketDidError = "WebSocketDidError";

    /**
     * 收到WebSocket消息回调
     */
    public static final String WebSocketDidReceiveMessage = "WebSocketDidReceiveMessage";
}
