package com.galrenex.business.device.share.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;

/**
 * A share of a group device to make: the group, whether it replaces the earlier code, and until when the code
 * can be accepted and the share lasts (epoch millis).
 */
public class CreateGroupShare implements Serializable, QuecBaseModel {
    private String groupId;
    private int coverMark;
    private long acceptingExpireAt;
    private long sharingExpireAt;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getCoverMark() {
        return coverMark;
    }

    public void setCoverMark(int coverMark) {
        this.coverMark = coverMark;
    }

    public long getAcceptingExpireAt() {
        return acceptingExpireAt;
    }

    public void setAcceptingExpireAt(long acceptingExpireAt) {
        this.acceptingExpireAt = acceptingExpireAt;
    }

    public long getSharingExpireAt() {
        return sharingExpireAt;
    }

    public void setSharingExpireAt(long sharingExpireAt) {
        this.sharingExpireAt = sharingExpireAt;
    }
}
