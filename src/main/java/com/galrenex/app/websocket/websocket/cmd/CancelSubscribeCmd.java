/*
 * Plain holder naming one device by product key and device key; each setter stores its argument
 * unchanged, null included, and each getter returns it.
 */
package com.galrenex.app.websocket.websocket.cmd;

/**
 * One device of an unsubscribe frame.
 */
public class CancelSubscribeCmd {
    private String productKey;
    private String deviceKey;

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
}
