/*
 * Plain mutable data holder with one getter and one setter per field: an attestation result code,
 * a binding code, a DeviceWrapper, a long pointer value, product and device keys, and a type. No
 * method checks or converts its input.
 */
package com.galrenex.business.smart.config.device.bean;

import app.matter.DeviceWrapper;

import com.galrenex.basic.common.entity.QuecBaseModel;

public class MatterAuthenticationBean implements QuecBaseModel {

    private int attestationResult;
    private String bindingCode;
    private DeviceWrapper deviceInfo;
    private long devicePointer;
    private String dk;
    private String pk;
    /**
     * Only type starts at an explicit value; every other field keeps the Java default of 0 or null
     * until its setter runs.
     */
    private int type = 0;

    public int getAttestationResult() {
        return attestationResult;
    }

    public String getBindingCode() {
        return bindingCode;
    }

    public DeviceWrapper getDeviceInfo() {
        return deviceInfo;
    }

    public long getDevicePointer() {
        return devicePointer;
    }

    public String getDk() {
        return dk;
    }

    public String getPk() {
        return pk;
    }

    public int getType() {
        return type;
    }

    public void setAttestationResult(int attestationResult) {
        this.attestationResult = attestationResult;
    }

    public void setBindingCode(String bindingCode) {
        this.bindingCode = bindingCode;
    }

    public void setDeviceInfo(DeviceWrapper deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setDevicePointer(long devicePointer) {
        this.devicePointer = devicePointer;
    }

    public void setDk(String dk) {
        this.dk = dk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public void setType(int type) {
        this.type = type;
    }
}
