/*
 * Mutable model of a group device and the devices inside it, with plain getters and setters. Being
 * Serializable, it can travel in an Intent or Bundle.
 */
package com.galrenex.sdk.group.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A group device: its id (gdid), name, family and room, whether it is common-used, how many devices it holds, and its devices.
 */
public class QuecGroupBean implements QuecBaseModel, Serializable {
    private String gdid;
    private String deviceName;
    private String productKey;
    private String deviceKey;
    private String fid;
    private String frid;
    private String roomName;
    private String shareCode;
    /**
     * Maps the JSON key isCommonUsed onto this field, giving the same key that
     * QuecGroupBasicInfoBean's field name yields. The field is public, so it can also be written
     * without the setter.
     */
    @SerializedName("isCommonUsed")
    public boolean commonUsed;
    /**
     * A count stored as given. Nothing here keeps it in step with deviceList.size().
     */
    private int groupDeviceDeviceNum;
    /**
     * A plain int, 0 when never set.
     */
    private int onlineStatus;
    /**
     * Starts as an empty list. setDeviceList replaces the reference, and a null argument leaves
     * getDeviceList returning null.
     */
    private List<QuecGroupDeviceBean> deviceList = new ArrayList<>();

    public String getGdid() {
        return gdid;
    }

    public void setGdid(String gdid) {
        this.gdid = gdid;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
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

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public boolean isCommonUsed() {
        return commonUsed;
    }

    public void setCommonUsed(boolean commonUsed) {
        this.commonUsed = commonUsed;
    }

    public int getGroupDeviceDeviceNum() {
        return groupDeviceDeviceNum;
    }

    public void setGroupDeviceDeviceNum(int groupDeviceDeviceNum) {
        this.groupDeviceDeviceNum = groupDeviceDeviceNum;
    }

    public List<QuecGroupDeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<QuecGroupDeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }
}
