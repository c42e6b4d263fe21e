package com.galrenex.sdk.group.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;
import com.galrenex.basic.common.entity.QuecDeviceModel;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Result of creating or changing a group device: the group device made, and the devices that could not join.
 */
public class QuecGroupCreateResultBean implements QuecBaseModel, Serializable {
    private QuecDeviceModel groupDeviceInfo;
    private List<QuecGroupDeviceBean> failList = new ArrayList<>();

    public QuecDeviceModel getGroupDeviceInfo() {
        return groupDeviceInfo;
    }

    public void setGroupDeviceInfo(QuecDeviceModel groupDeviceInfo) {
        this.groupDeviceInfo = groupDeviceInfo;
    }

    public List<QuecGroupDeviceBean> getFailList() {
        return failList;
    }

    public void setFailList(List<QuecGroupDeviceBean> failList) {
        this.failList = failList;
    }
}
