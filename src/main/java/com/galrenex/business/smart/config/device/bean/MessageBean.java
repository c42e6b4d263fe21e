package com.galrenex.business.smart.config.device.bean;

/**
 * The outcome of one add or bind call as the add screen shows it: the cloud's code and message,
 * and the keys of the device it concerns.
 */
public class MessageBean {
    private int code;
    private String msg;
    private String productKey;
    private String deviceKey;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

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
