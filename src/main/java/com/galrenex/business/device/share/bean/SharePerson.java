/*
 * Describes one person a device is shared with, as a serializable value object. It carries profile
 * fields (head image, phone, email, nickname), the share time and expiry timestamps, a permission
 * code and a share code. Callers either pass all eight values to the full constructor or build an
 * empty instance and fill it through setters. Nothing is validated or derived.
 */
package com.galrenex.business.device.share.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;

public class SharePerson implements Serializable, QuecBaseModel {

    /**
     * 头像
     */
    private String headImage;
    /**
     * 手机号码
     */
    private String phone;
    /**
     * 邮箱
     */
    private String email;
    /**
     * 昵称
     */
    private String nikeName;
    /**
     * 分享时间，时间戳
     */
    private Long shareTimeTs;
    /**
     * 失效时间
     */
    private Long expiredTime;
    /**
     * 权限码
     */
    private String permCode;
    /**
     * 分享码
     */
    private String shareCode;

    /**
     * The argument order differs from the field declaration order. shareCode comes third, between
     * phone and email, and expiredTime comes last after permCode, so positional calls must follow
     * this signature rather than the field list.
     */
    public SharePerson(String headImage, String phone, String shareCode, String email,
                       String nikeName, Long shareTimeTs, String permCode, Long expiredTime) {
        this.headImage = headImage;
        this.phone = phone;
        this.shareCode = shareCode;
        this.email = email;
        this.nikeName = nikeName;
        this.shareTimeTs = shareTimeTs;
        this.permCode = permCode;
        this.expiredTime = expiredTime;
    }

    /**
     * Every field starts as null, including the boxed Long timestamps, so callers of
     * getShareTimeTs or getExpiredTime must check for null before unboxing.
     */
    public SharePerson() {
    }

    public String getEmail() {
        return email;
    }

    public Long getExpiredTime() {
        return expiredTime;
    }

    public String getHeadImage() {
        return headImage;
    }

    public String getNikeName() {
        return nikeName;
    }

    public String getPermCode() {
        return permCode;
    }

    public String getPhone() {
        return phone;
    }

    public String getShareCode() {
        return shareCode;
    }

    public Long getShareTimeTs() {
        return shareTimeTs;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpiredTime(Long expiredTime) {
        this.expiredTime = expiredTime;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public void setPermCode(String permCode) {
        this.permCode = permCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public void setShareTimeTs(Long shareTimeTs) {
        this.shareTimeTs = shareTimeTs;
    }
}
