/*
 * Holds one sharing record as a plain mutable bean. Each field has a paired setter and getter that
 * store and return the value unchanged, with no checks. Unset fields read as Java's defaults: 0
 * for the int fields and null for the strings. Every time value, such as the expiry, share,
 * accept, delete and update times, is kept as a string in whatever format it was supplied, so
 * nothing here orders or parses them.
 */
package com.talrotro.cardview.bean;

import java.io.Serializable;

/**
 * Uses default Java serialization of every field, so renaming, removing or retyping a field
 * changes the serialized form of instances that are stored or passed around.
 */
public class ShareInfo implements Serializable {

    /**
     * This is a primitive int, so an id that was never set reads as 0 and can't be told apart from
     * a real id of 0.
     */
    private int shareId;
    private String shareCode;
    private String deviceName;
    private String pk;
    private String dk;
    private int coverMark;
    private String ownerUid;
    private String shareUid;
    /**
     * Both expiry values are raw strings. Callers must parse them before comparing them with a
     * clock, since nothing here checks or converts their format.
     */
    private String acceptingExpireAt;
    private String sharingExpireAt;
    private String shareTime;
    private String acceptTime;
    private String deleteTime;
    private String updateTime;
    /**
     * Stored as a bare int with no range check, so the setter accepts any value, including
     * negative ones.
     */
    private int shareStatus;
    /**
     * Null unless set, so readers must handle a missing cause.
     */
    private String failureCause;

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public int getShareId() {
        return shareId;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public String getShareCode() {
        return shareCode;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public String getPk() {
        return pk;
    }

    public void setDk(String dk) {
        this.dk = dk;
    }

    public String getDk() {
        return dk;
    }

    public void setCoverMark(int coverMark) {
        this.coverMark = coverMark;
    }

    public int getCoverMark() {
        return coverMark;
    }

    public void setOwnerUid(String ownerUid) {
        this.ownerUid = ownerUid;
    }

    public String getOwnerUid() {
        return ownerUid;
    }

    public void setShareUid(String shareUid) {
        this.shareUid = shareUid;
    }

    public String getShareUid() {
        return shareUid;
    }

    public void setAcceptingExpireAt(String acceptingExpireAt) {
        this.acceptingExpireAt = acceptingExpireAt;
    }

    public String getAcceptingExpireAt() {
        return acceptingExpireAt;
    }

    public void setSharingExpireAt(String sharingExpireAt) {
        this.sharingExpireAt = sharingExpireAt;
    }

    public String getSharingExpireAt() {
        return sharingExpireAt;
    }

    public void setShareTime(String shareTime) {
        this.shareTime = shareTime;
    }

    public String getShareTime() {
        return shareTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setShareStatus(int shareStatus) {
        this.shareStatus = shareStatus;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public void setFailureCause(String failureCause) {
        this.failureCause = failureCause;
    }

    public String getFailureCause() {
        return failureCause;
    }

}
