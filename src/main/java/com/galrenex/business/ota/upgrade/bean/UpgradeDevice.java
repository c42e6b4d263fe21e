package com.galrenex.business.ota.upgrade.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

/**
 * A device on the auto-upgrade list, as AutoUpgradeDeviceAdapter shows it and AddDevicePopup leaves
 * it out of the devices to add (matched by pk and dk).
 */
public class UpgradeDevice implements QuecBaseModel {
    private String pk;
    private String dk;
    private String deviceName;
    private String productIcon;

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getDk() {
        return dk;
    }

    public void setDk(String dk) {
        this.dk = dk;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }
}
