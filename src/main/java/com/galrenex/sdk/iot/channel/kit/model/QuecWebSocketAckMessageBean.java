package com.galrenex.sdk.iot.channel.kit.model;

/**
 * The cloud's ack of a message sent over the device WebSocket: the message's id and "succ" or a
 * failure status.
 */
public class QuecWebSocketAckMessageBean {
    private long msgId;
    private String status;

    public long getMsgId() {
        return msgId;
    }

    public String getStatus() {
        return status;
    }
}
