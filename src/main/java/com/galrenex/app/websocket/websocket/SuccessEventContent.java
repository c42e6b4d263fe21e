/*
 * Serializable BusEvent carrying one command-data string, set at construction and changeable
 * through the setter.
 */
package com.galrenex.app.websocket.websocket;

import bus.BusEvent;

import java.io.Serializable;

public class SuccessEventContent implements Serializable, BusEvent {
    public SuccessEventContent(String cmd_data) {
        this.cmd_data = cmd_data;
    }

    private String cmd_data;

    public String getCmd_data() {
        return cmd_data;
    }

    public void setCmd_data(String cmd_data) {
        this.cmd_data = cmd_data;
    }

    @Override
    public String toString() {
        // A null cmd_data prints as null inside the quotes, since string concatenation renders
        // null that way.
        return "SuccessEventContent{" +
                "cmd_data='" + cmd_data + '\'' +
                '}';
    }
}
