/*
 * Holds the two outcome lists of a batch operation, one per result, each entry carrying its own
 * code and message.
 */
package com.galrenex.sdk.group.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Result of a batch operation on group devices.
 */
public class QuecGroupBatchResultBean implements QuecBaseModel, Serializable {
    /**
     * Both lists start empty, so a new instance returns empty lists. The setters store whatever
     * list they are given, null included.
     */
    private List<QuecGroupBatchInfoBean> successList = new ArrayList<>();
    private List<QuecGroupBatchInfoBean> failList = new ArrayList<>();

    public List<QuecGroupBatchInfoBean> getSuccessList() {
        return successList;
    }

    public void setSuccessList(List<QuecGroupBatchInfoBean> successList) {
        this.successList = successList;
    }

    public List<QuecGroupBatchInfoBean> getFailList() {
        return failList;
    }

    public void setFailList(List<QuecGroupBatchInfoBean> failList) {
        this.failList = failList;
    }
}
