/*
 * Plain holder for one device's product key, device key and wanted message types; setters store
 * their arguments as given and getters return them.
 */
package com.galrenex.app.websocket.websocket.cmd;

import java.util.List;

/**
 * One device of a subscribe frame, with the message types wanted from it.
 */
public class SubscribeCmd {
    private String productKey;
    private String deviceKey;
    /**
     * setMessageType keeps the caller's list itself, not a copy, so later changes to that list
     * show here.
     */
    private List<String> messageType;

    public String getProductKey() {
        return productKey;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public List<String> getMessageType() {
        return messageType;
    }

    public void setMessageType(List<String> messageType) {
        this.messageType = messageType;
    }
}
