/*
 * Holds the parameters for creating a device share as a serializable value object: two expiry
 * timestamps, the pk and dk strings, a cover mark and a permission code. permCode starts at a
 * fixed default. The five-argument and no-argument constructors keep that default, while the
 * six-argument constructor or setPermCode replace it.
 */
package com.galrenex.business.device.share.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;

/**
 * 创建设备分享实体
 */
public class CreateShare implements Serializable, QuecBaseModel {

    private long acceptingExpireAt;
    private String pk;
    private String dk;
    private int coverMark;
    private long sharingExpireAt;
    /**
     * The field initializer runs before every constructor body, so this value survives unless the
     * six-argument constructor or setPermCode overwrites it. Passing null to either of those
     * stores null.
     */
    private String permCode = "FFFFFFFF";

    public CreateShare(long acceptingExpireAt, String pk, String dk, int coverMark, long sharingExpireAt) {
        this.acceptingExpireAt = acceptingExpireAt;
        this.pk = pk;
        this.dk = dk;
        this.coverMark = coverMark;
        this.sharingExpireAt = sharingExpireAt;
    }
    public CreateShare(long acceptingExpireAt, String pk, String dk, int coverMark, long sharingExpireAt, String permCode) {
        this.acceptingExpireAt = acceptingExpireAt;
        this.pk = pk;
        this.dk = dk;
        this.coverMark = coverMark;
        this.sharingExpireAt = sharingExpireAt;
        this.permCode = permCode;
    }

    /**
     * Leaves both timestamps and coverMark at zero, pk and dk at null and permCode at its default,
     * for callers that fill the object through setters.
     */
    public CreateShare() {
    }

    public long getAcceptingExpireAt() {
        return acceptingExpireAt;
    }

    public int getCoverMark() {
        return coverMark;
    }

    public String getDk() {
        return dk;
    }

    public String getPermCode() {
        return permCode;
    }

    public String getPk() {
        return pk;
    }

    public long getSharingExpireAt() {
        return sharingExpireAt;
    }

    public void setAcceptingExpireAt(long acceptingExpireAt) {
        this.acceptingExpireAt = acceptingExpireAt;
    }

    public void setCoverMark(int coverMark) {
        this.coverMark = coverMark;
    }

    public void setDk(String dk) {
        this.dk = dk;
    }

    public void setPermCode(String permCode) {
        this.permCode = permCode;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public void setSharingExpireAt(long sharingExpireAt) {
        this.sharingExpireAt = sharingExpireAt;
    }
}
