/*
 * Carries the data for creating a device group: the group's name, the product key and device key
 * that identify it, the member devices to add, a common-used flag, and the fid and frid values. It
 * is a plain bean with no defaults or checks, so every reference field is null until it is set.
 */
package com.galrenex.sdk.group.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.util.List;

public class QuecGroupCreateBean implements QuecBaseModel {

    private String fid;
    private String frid;
    /**
     * 群组名称。
     */
    private String groupDeviceName;
    /**
     * 群组主标识产品 key。
     */
    private String groupProductKey;
    /**
     * 群组主标识设备key
     */
    private String groupDeviceKey;

    /**
     * 群组底下需要添加的具体设备列表。
     */
    private List<QuecGroupCreateDeviceBean> deviceList;
    /**
     * The accessor pair isCommonUsed/setCommonUsed follows the JavaBeans boolean pattern, so
     * bean-style tools see this as a property named commonUsed.
     */
    private boolean isCommonUsed;

    public List<QuecGroupCreateDeviceBean> getDeviceList() {
        return deviceList;
    }

    public String getFid() {
        return fid;
    }

    public String getFrid() {
        return frid;
    }

    public String getGroupDeviceKey() {
        return groupDeviceKey;
    }

    public String getGroupDeviceName() {
        return groupDeviceName;
    }

    public String getGroupProductKey() {
        return groupProductKey;
    }

    public boolean isCommonUsed() {
        return isCommonUsed;
    }

    public void setCommonUsed(boolean commonUsed) {
        isCommonUsed = commonUsed;
    }

    /**
     * Stores the caller's list reference itself. Later changes to that list show up here, and
     * getDeviceList hands back the same list.
     */
    public void setDeviceList(List<QuecGroupCreateDeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFrid(String frid) {
        this.frid = frid;
    }

    public void setGroupDeviceKey(String groupDeviceKey) {
        this.groupDeviceKey = groupDeviceKey;
    }

    public void setGroupDeviceName(String groupDeviceName) {
        this.groupDeviceName = groupDeviceName;
    }

    public void setGroupProductKey(String groupProductKey) {
        this.groupProductKey = groupProductKey;
    }
}
