/*
 * Holds one selectable device's keys, name, two image fields and tick state through plain getters
 * and setters, with no checks or logic.
 */
package com.galrenex.business.ota.upgrade.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

/**
 * A device that can be added to auto-upgrade, as UpgradeDeviceAddAdapter shows it (logoImage before
 * productIcon); check is the row's tick in AddDevicePopup.
 */
public class AutoUpgradeModel implements QuecBaseModel {
    private String productKey;
    private String deviceKey;
    private String deviceName;
    private String logoImage;
    private String productIcon;
    /**
     * Defaults to false, so each new row starts unticked; setCheck changes it as the row is
     * toggled.
     */
    private boolean check;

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

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
