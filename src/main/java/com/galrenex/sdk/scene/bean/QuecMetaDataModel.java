/*
 * A serializable bean for one scene target and its action list; QuecSceneInfoModel holds these in
 * metaDataList. The getters return the fields themselves, and the setters store whatever they are
 * given without checks.
 */
package com.galrenex.sdk.scene.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One device (deviceType 1) or device group (deviceType 2) of a scene and the property values the scene sets on it.
 * noTSLData marks a device whose product has no settable property.
 */
public class QuecMetaDataModel implements QuecBaseModel, Serializable {
    private String productKey;
    private String deviceKey;
    private String deviceName;
    private String logoImage;
    /**
     * Kept as a plain int: it is 0 until set, and nothing here rejects values other than 1 and 2.
     */
    private int deviceType;
    private boolean noTSLData;
    /**
     * Starts as an empty list, so a new model's actions can be read without a null check;
     * setActionList can still store null.
     */
    private List<QuecSceneActionModel> actionList = new ArrayList<>();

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

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getLogoImage() {
        return logoImage;
    }

    public void setLogoImage(String logoImage) {
        this.logoImage = logoImage;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isNoTSLData() {
        return noTSLData;
    }

    public void setNoTSLData(boolean noTSLData) {
        this.noTSLData = noTSLData;
    }

    /**
     * Returns the list itself, not a copy, so adding to or removing from the result changes this
     * model's actions.
     */
    public List<QuecSceneActionModel> getActionList() {
        return actionList;
    }

    public void setActionList(List<QuecSceneActionModel> actionList) {
        this.actionList = actionList;
    }
}
