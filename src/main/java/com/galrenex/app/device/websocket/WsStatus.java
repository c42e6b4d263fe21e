package com.galrenex.app.device.websocket;

/**
 * Connection state held by WsManager. CONNECTING blocks a second connect or reconnect attempt.
 */
public enum WsStatus {
    /**
     * Auth success ws status.
     */
    AUTH_SUCCESS,
    /**
     * Connect success ws status.
     */
    CONNECT_SUCCESS,
    /**
     * Connect fail ws status.
     */
    CONNECT_FAIL,
    /**
     * Connecting ws status.
     */
    CONNECTING
}
