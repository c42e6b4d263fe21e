/*
 * Mutable record of one user a group device is shared with: share code, contact details, name,
 * avatar and the two sharing times. Accessors are plain, with no checks.
 */
package com.galrenex.sdk.group.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;
import java.io.Serializable;

/**
 * A user a group device is shared with.
 */
public class QuecGroupShareInfoBean implements QuecBaseModel, Serializable {
    private String shareCode;
    private String phone;
    private String email;
    /**
     * The name is spelled nikeName. Any serialized key follows that spelling.
     */
    private String nikeName;
    private String headImage;
    /**
     * Boxed Long, so it is null when never set, unlike a primitive. Check it before unboxing into
     * a long.
     */
    private Long shareTimeTs;
    /**
     * Also a boxed Long, and null until set.
     */
    private Long sharingExpireAt;

    public String getShareCode() {
        return shareCode;
    }

    public void setShareCode(String shareCode) {
        this.shareCode = shareCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getNikeName() {
        return nikeName;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public Long getShareTimeTs() {
        return shareTimeTs;
    }

    public void setShareTimeTs(Long shareTimeTs) {
        this.shareTimeTs = shareTimeTs;
    }

    public Long getSharingExpireAt() {
        return sharingExpireAt;
    }

    public void setSharingExpireAt(Long sharingExpireAt) {
        this.sharingExpireAt = sharingExpireAt;
    }
}
