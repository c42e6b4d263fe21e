/*
 * Mutable holder for a group device's basic settings, with one getter and setter per field and no
 * checks. Being Serializable, it can be put into an Intent or Bundle as is.
 */
package com.galrenex.sdk.group.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;
import java.io.Serializable;

/**
 * The basic settings of a group device: id, name, family, room and whether it is common-used.
 */
public class QuecGroupBasicInfoBean implements QuecBaseModel, Serializable {
    private String gdid;
    private String groupDeviceName;
    private String fid;
    private String frid;
    /**
     * Reads false when never set.
     */
    private boolean isCommonUsed;

    public String getGdid() {
        return gdid;
    }

    public void setGdid(String gdid) {
        this.gdid = gdid;
    }

    public String getGroupDeviceName() {
        return groupDeviceName;
    }

    public void setGroupDeviceName(String groupDeviceName) {
        this.groupDeviceName = groupDeviceName;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFrid() {
        return frid;
    }

    public void setFrid(String frid) {
        this.frid = frid;
    }

    public boolean isCommonUsed() {
        return isCommonUsed;
    }

    /**
     * Field-based serializers such as Gson use the field name isCommonUsed, while bean-style tools
     * see a property named commonUsed through this accessor pair.
     */
    public void setCommonUsed(boolean isCommonUsed) {
        this.isCommonUsed = isCommonUsed;
    }
}
