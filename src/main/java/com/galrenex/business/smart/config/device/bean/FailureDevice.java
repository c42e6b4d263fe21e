/*
 * Plain data holder for one device's failed update, with a getter and a setter per field and no
 * checks. Fields stay null, or false for isCommonUsed, until they are set.
 */
package com.galrenex.business.smart.config.device.bean;

/**
 * A device whose name, room or common-use setting could not be saved after adding, with the
 * cloud's reason.
 */
public class FailureDevice {
    private String fid;
    private String pk;
    private String dk;
    private String deviceName;
    private boolean isCommonUsed;
    private String oldFrid;
    private String newFrid;
    private String share;
    /**
     * Filled only through setMsg. Nothing in this class derives it from the other fields.
     */
    private String msg;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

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

    /**
     * The accessors are getIsCommonUsed and setIsCommonUsed rather than isCommonUsed. Bean-style
     * tools therefore see a property named isCommonUsed, which matches the field name.
     */
    public boolean getIsCommonUsed() {
        return isCommonUsed;
    }

    public void setIsCommonUsed(boolean isCommonUsed) {
        this.isCommonUsed = isCommonUsed;
    }

    public String getOldFrid() {
        return oldFrid;
    }

    public void setOldFrid(String oldFrid) {
        this.oldFrid = oldFrid;
    }

    public String getNewFrid() {
        return newFrid;
    }

    public void setNewFrid(String newFrid) {
        this.newFrid = newFrid;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
