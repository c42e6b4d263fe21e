package com.galrenex.business.smart.config.device.bean;

import com.galrenex.sdk.smart.config.api.bean.DeviceBean;

/**
 * The state of one row of a batch add: the row's position, its device, and whether its run has
 * ended.
 */
public class DeviceState {
    private int position;
    private DeviceBean deviceBean;
    private boolean end;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }
}
