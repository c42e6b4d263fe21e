/*
 * Serializable holder for a user's nikeName, phone and uid, all strings that are read and written
 * only through plain getters and setters; it also implements QuecBaseModel, so it can be passed
 * wherever that type is expected.
 */
package com.galrenex.business.family.member.model;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;

public class UserModel implements Serializable, QuecBaseModel {
    //昵称
    private String nikeName;
    private String phone;
    //用户ID
    private String uid;

    public String getNikeName() {
        return nikeName;
    }

    public String getPhone() {
        return phone;
    }

    public String getUid() {
        return uid;
    }

    public void setNikeName(String nikeName) {
        this.nikeName = nikeName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
