/*
 * A serializable holder for one command-data string; it starts as "" but the constructor
 * overwrites it, with null too if null is passed.
 */
package com.galrenex.app.device.websocket;

import java.io.Serializable;

public class SuccessEventContent implements Serializable {
    private String cmd_data = "";

    public SuccessEventContent(String cmd_data) {
        this.cmd_data = cmd_data;
    }

    public String getCmd_data() {
        return cmd_data;
    }

    public void setCmd_data(String cmd_data) {
        this.cmd_data = cmd_data;
    }

    @Override
    public String toString() {
        return "SuccessEventContent{" +
                "cmd_data='" + cmd_data + '\'' +
                '}';
    }
}
