/*
 * Holds one device's upgrade state as plain fields with getters and setters.
 * WaitUpgradeDeviceAdapter reads these fields to draw a row, choosing its action display from
 * deviceStatus, userConfirmStatus, progress and isNotFirstLoad.
 */
package com.galrenex.business.ota.upgrade.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

public class WaitUpgradeDevice implements QuecBaseModel {
    private String desc;
    private String deviceKey;
    private String deviceName;
    /**
     * The adapter distinguishes these codes: 1 shows progress, 2 shows the updated label on grey,
     * 3 shows the update or retry label, and 5 shows the failure label. A value of 0 shows
     * progress only when userConfirmStatus is 1, and any other value shows the update label.
     */
    private int deviceStatus;
    private boolean isFailed;
    /**
     * The adapter consults this flag only when deviceStatus is 3: true shows the update label and
     * false shows the retry label.
     */
    private boolean isNotFirstLoad;
    /**
     * Boxed so it can be null, unlike the int fields, which default to 0 when never set.
     */
    private Long planId;
    private String productIcon;
    private String productKey;
    /**
     * Shown as a percentage and passed straight to the progress bar, whose default range is 0 to
     * 100.
     */
    private int progress;
    private int userConfirmStatus;
    private String version;

    public String getDesc() {
        return desc;
    }

    public String getDeviceKey() {
        return deviceKey;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public Long getPlanId() {
        return planId;
    }

    public String getProductIcon() {
        return productIcon;
    }

    public String getProductKey() {
        return productKey;
    }

    public int getProgress() {
        return progress;
    }

    public int getUserConfirmStatus() {
        return userConfirmStatus;
    }

    public String getVersion() {
        return version;
    }

    public boolean isFailed() {
        return isFailed;
    }

    public boolean isNotFirstLoad() {
        return isNotFirstLoad;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDeviceKey(String deviceKey) {
        this.deviceKey = deviceKey;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setFailed(boolean failed) {
        isFailed = failed;
    }

    public void setNotFirstLoad(boolean notFirstLoad) {
        isNotFirstLoad = notFirstLoad;
    }

    public void setPlanId(Long planId) {
        this.planId = planId;
    }

    public void setProductIcon(String productIcon) {
        this.productIcon = productIcon;
    }

    public void setProductKey(String productKey) {
        this.productKey = productKey;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setUserConfirmStatus(int userConfirmStatus) {
        this.userConfirmStatus = userConfirmStatus;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
