/*
 * Holds one enabled flag per device menu action, returned by DeviceMenuBuilder.resolveMenu and
 * read by DeviceMenuPopup to decide which entries are clickable and which are dimmed.
 */
package com.galrenex.business.family.model;

import com.galrenex.basic.common.entity.QuecBaseModel;

public class EnableDeviceMenuModel implements QuecBaseModel {
    /**
     * Every flag starts false, so an action the builder never sets stays unclickable and shows at
     * 0.4 alpha in DeviceMenuPopup.
     */
    private boolean enableAddCommonUsed;//添加常用设备
    /**
     * DeviceMenuPopup reads only one of the add and remove common-used flags. It uses remove when
     * there is no room or the room's frid is null, and add otherwise.
     */
    private boolean enableRemoveCommonUsed;//移除常用设备
    private boolean enableMoveDevice;//移动设备
    private boolean enableShareDevice;//分发设备
    private boolean enableDeleteDevice;//删除设备
    private boolean enableRenameDevice;//重命名设备
    /**
     * Controls the create-group entry, whose click calls onDevicesUpdated only when the device
     * list is non-empty.
     */
    private boolean enableCreateGroup;//创建为群组

    public boolean isEnableAddCommonUsed() {
        return enableAddCommonUsed;
    }

    public boolean isEnableCreateGroup() {
        return enableCreateGroup;
    }

    public boolean isEnableDeleteDevice() {
        return enableDeleteDevice;
    }

    public boolean isEnableMoveDevice() {
        return enableMoveDevice;
    }

    public boolean isEnableRemoveCommonUsed() {
        return enableRemoveCommonUsed;
    }

    public boolean isEnableRenameDevice() {
        return enableRenameDevice;
    }

    public boolean isEnableShareDevice() {
        return enableShareDevice;
    }

    public void setEnableAddCommonUsed(boolean enableAddCommonUsed) {
        this.enableAddCommonUsed = enableAddCommonUsed;
    }

    public void setEnableCreateGroup(boolean enableCreateGroup) {
        this.enableCreateGroup = enableCreateGroup;
    }

    public void setEnableDeleteDevice(boolean enableDeleteDevice) {
        this.enableDeleteDevice = enableDeleteDevice;
    }

    public void setEnableMoveDevice(boolean enableMoveDevice) {
        this.enableMoveDevice = enableMoveDevice;
    }

    public void setEnableRemoveCommonUsed(boolean enableRemoveCommonUsed) {
        this.enableRemoveCommonUsed = enableRemoveCommonUsed;
    }

    public void setEnableRenameDevice(boolean enableRenameDevice) {
        this.enableRenameDevice = enableRenameDevice;
    }

    public void setEnableShareDevice(boolean enableShareDevice) {
        this.enableShareDevice = enableShareDevice;
    }

    /**
     * Builds a string of field names and values, for logging.
     */
    @Override
    public String toString() {
        return "EnableDeviceMenuModel{" +
                "enableAddCommonUsed=" + enableAddCommonUsed +
                ", enableRemoveCommonUsed=" + enableRemoveCommonUsed +
                ", enableMoveDevice=" + enableMoveDevice +
                ", enableShareDevice=" + enableShareDevice +
                ", enableDeleteDevice=" + enableDeleteDevice +
                ", enableRenameDevice=" + enableRenameDevice +
                '}';
    }
}
