/*
 * Carries the outcome of adding devices as two lists of key and name pairs: one for devices that
 * were added and one for devices that were not.
 */
package com.galrenex.business.ota.upgrade.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.util.List;

public class AddDeviceModel implements QuecBaseModel {

    private List<DeviceResult2> failureList;//添加失败的设备列表
    private List<DeviceResult2> successList;//添加成功的设备列表

    public List<DeviceResult2> getFailureList() {
        return failureList;
    }

    public List<DeviceResult2> getSuccessList() {
        return successList;
    }

    public void setFailureList(List<DeviceResult2> failureList) {
        this.failureList = failureList;
    }

    public void setSuccessList(List<DeviceResult2> successList) {
        this.successList = successList;
    }

    /**
     * Has only getters and no constructor that takes values, so key and name stay null unless they
     * are set reflectively.
     */
    public static class DeviceResult2 {
        private String key;
        private String name;

        public String getName() {
            return name;
        }

        public String getKey() {
            return key;
        }
    }
}
