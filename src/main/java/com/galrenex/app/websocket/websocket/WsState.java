/*
 * Connection states of WsManager; WS_EXIT, set by disconnect(), stops reconnects and logins.
 */
package com.galrenex.app.websocket.websocket;

/**
 * 连接状态
 */
public enum WsState {
    AUTH_SUCCESS, CONNECT_SUCCESS, CONNECT_FAIL, CONNECTING,
    WS_EXIT
}
