package com.galrenex.sdk.iot.protocol.inter.model.data;

/**
 * EventBus event carrying a message a device sent over its Matter session.
 */
public class MessageEvent {
    public final MessageModel model;

    public MessageEvent(MessageModel model) {
        this.model = model;
    }

    @Override
    public String toString() {
        return "MessageEvent{" + model + '}';
    }
}
