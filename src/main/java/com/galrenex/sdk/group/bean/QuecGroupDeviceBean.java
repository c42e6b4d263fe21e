/*
 * Mutable model of one device in, or offered to, a group device: its keys, display data, power and
 * online state, and the per-device check result. Accessors are plain, with no checks.
 */
package com.galrenex.sdk.group.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;
import java.io.Serializable;

/**
 * A device that is or may be in a group device: its keys, name, icon and state, and the cloud's check result for it (code 200 or 0 when it can join, else msg says why).
 */
public class QuecGroupDeviceBean implements QuecBaseModel, Serializable {
    private String productKey;
    private String deviceKey;
    private String deviceName;
    private String logoImage;
    private int onlineStatus;
    /**
     * The fields keep the "is" prefix, so field-based serializers use the keys isLowPowerProduct
     * and isLowPowerStatus, while bean-style tools see lowPowerProduct and lowPowerStatus.
     */
    private boolean isLowPowerProduct;
    private boolean isLowPowerStatus;
    private long lowPowerAlive;
    private long lastOfflineTimeTs;
    private String roomName;
    private String frid;
    /**
     * Defaults to 0 when never set, and 0 counts as able to join, so a device whose data lacks a
     * code reads as joinable.
     */
    private int code;
    /**
     * Stays null unless the check gives a reason.
     */
    private String msg;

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

    public int getOnlineStatus() {
        return onlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.onlineStatus = onlineStatus;
    }

    public boolean isLowPowerProduct() {
        return isLowPowerProduct;
    }

    public void setLowPowerProduct(boolean isLowPowerProduct) {
        this.isLowPowerProduct = isLowPowerProduct;
    }

    public boolean isLowPowerStatus() {
        return isLowPowerStatus;
    }

    public void setLowPowerStatus(boolean isLowPowerStatus) {
        this.isLowPowerStatus = isLowPowerStatus;
    }

    public long getLowPowerAlive() {
        return lowPowerAlive;
    }

    public void setLowPowerAlive(long lowPowerAlive) {
        this.lowPowerAlive = lowPowerAlive;
    }

    public long getLastOfflineTimeTs() {
        return lastOfflineTimeTs;
    }

    public void setLastOfflineTimeTs(long lastOfflineTimeTs) {
        this.lastOfflineTimeTs = lastOfflineTimeTs;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getFrid() {
        return frid;
    }

    public void setFrid(String frid) {
        this.frid = frid;
    }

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
}
