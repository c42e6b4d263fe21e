package com.galrenex.business.smart.config.device.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

/** The cloud's product for a Matter vendor and product id: its name, logo and device type. */
public class MatterProductInfo implements QuecBaseModel {
    private String productName;
    private String logoUrl;
    private long deviceTypeId;

    public String getProductName() {
        return productName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public long getDeviceTypeId() {
        return deviceTypeId;
    }
}
