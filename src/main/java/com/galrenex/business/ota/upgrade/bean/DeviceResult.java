package com.galrenex.business.ota.upgrade.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

/** A device named in the cloud's answer to an upgrade request (a success or a failure list). */
public class DeviceResult implements QuecBaseModel {
    private String productKey;
    private String deviceKey;

    public String getProductKey() {
        return productKey;
    }

    public String getDeviceKey() {
        return deviceKey;
    }
}
