package com.galrenex.app.device.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;

/**
 * A property value of a device as the cloud's getDeviceBusinessAttributes reports it ("resourceValce" as the cloud
 * names it).
 */
public class BusinessValue implements QuecBaseModel, Serializable {
    private String resourceCode;
    private String resourceValce;
    private String dataType;

    public String getResourceCode() {
        return resourceCode;
    }

    public String getResourceValce() {
        return resourceValce;
    }

    public String getDataType() {
        return dataType;
    }
}
