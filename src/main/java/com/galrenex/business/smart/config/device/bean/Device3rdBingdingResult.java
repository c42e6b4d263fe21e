package com.galrenex.business.smart.config.device.bean;

import com.galrenex.sdk.smart.config.bean.DeviceBindingResult;

/** The cloud's answer to binding another maker's Matter device: the keys it gave the device. */
public class Device3rdBingdingResult extends DeviceBindingResult {
    private String productKey;
    private String deviceKey;

    public String getProductKey() {
        return productKey;
    }

    public String getDeviceKey() {
        return deviceKey;
    }
}
