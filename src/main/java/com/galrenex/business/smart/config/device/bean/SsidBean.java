/*
 * Holds one Wi-Fi network entry (name, password, frequency and encryption type), set through
 * constructors or setters.
 */
package com.galrenex.business.smart.config.device.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

public class SsidBean implements QuecBaseModel {

    private int frequency;
    private String ssid;
    private String pwd;
    /**
     * Stays -1 unless the three-argument constructor or setEncryptType changes it.
     */
    private int encryptType = -1;

    public SsidBean() {
    }

    public int getEncryptType() {
        return encryptType;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getPwd() {
        return pwd;
    }

    public String getSsid() {
        return ssid;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    @Override
    public String toString() {
        // Prints all four fields, the password included.
        return "SsidBean{" +
                "frequency=" + frequency +
                ", ssid='" + ssid + '\'' +
                ", pwd='" + pwd + '\'' +
                ", encryptType=" + encryptType +
                '}';
    }

    /**
     * Leaves frequency at 0 and encryptType at -1.
     */
    public SsidBean(String ssid, String pwd) {
        this.ssid = ssid;
        this.pwd = pwd;
    }

    public SsidBean(String ssid, String pwd, int encryptType) {
        this.ssid = ssid;
        this.pwd = pwd;
        this.encryptType = encryptType;
    }
}
