package com.galrenex.app.websocket.websocket;

/**
 * Bus event for a device WebSocket frame: its kind and the frame's data as JSON text.
 */
public class SocketEvent {
    private final String type;
    private final String data;

    public SocketEvent(String type, String data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
