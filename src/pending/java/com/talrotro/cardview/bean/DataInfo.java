/*
 * Pairs one share record with one user record in a serializable holder. Both fields start as null
 * and are stored and returned unchanged.
 */
package com.talrotro.cardview.bean;

import java.io.Serializable;

public class DataInfo implements Serializable {
    private ShareInfo shareInfo;
    private UserInfo userInfo;

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
