/*
 * Carries the product key and device key that name one device in a group create or update. Both
 * are null until set.
 */
package com.galrenex.sdk.group.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;
import java.io.Serializable;

/**
 * A device sent with a group create or update.
 */
public class QuecGroupCreateDeviceBean implements QuecBaseModel, Serializable {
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
