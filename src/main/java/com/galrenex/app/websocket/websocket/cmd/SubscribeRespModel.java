/*
 * cmd and data have getters but no setters, so only code writing the fields directly fills them;
 * each DeviceData exposes public fields instead.
 */
package com.galrenex.app.websocket.websocket.cmd;

import java.util.List;

/**
 * The subscribe_resp frame: one result per device.
 */
public class SubscribeRespModel {
    private String cmd;
    private List<DeviceData> data;

    public String getCmd() {
        return cmd;
    }

    public List<DeviceData> getData() {
        return data;
    }

    public static class DeviceData {
        public String productKey;
        public String deviceKey;
        public int code;
        public String msg;
    }
}
