/*
 * Outcome of a batch operation for one group device, stored as plain fields with no checks.
 */
package com.galrenex.sdk.group.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;
import java.io.Serializable;

/**
 * One group device of a batch operation, with the reason when it failed.
 */
public class QuecGroupBatchInfoBean implements QuecBaseModel, Serializable {
    private String gdid;
    /**
     * Reads 0 when never set. msg stays null unless it is set.
     */
    private int code;
    private String msg;

    public String getGdid() {
        return gdid;
    }

    public void setGdid(String gdid) {
        this.gdid = gdid;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
