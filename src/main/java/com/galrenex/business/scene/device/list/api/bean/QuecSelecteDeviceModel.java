package com.galrenex.business.scene.device.list.api.bean;

import java.io.Serializable;

/**
 * A device or device group picked for a scene or an automation: product key, device key, name, image, the group id
 * of a group, and the device type (2 a group).
 */
public class QuecSelecteDeviceModel implements Serializable {
    private String pk;
    private String dk;
    private String name;
    private String imageLogo;
    private String gdid;
    private int deviceType;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageLogo() {
        return imageLogo;
    }

    public void setImageLogo(String imageLogo) {
        this.imageLogo = imageLogo;
    }

    public String getGdid() {
        return gdid;
    }

    public void setGdid(String gdid) {
        this.gdid = gdid;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }
}
