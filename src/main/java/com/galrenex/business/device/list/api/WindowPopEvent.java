/*
 * Bus event that tells listeners whether a popup is being shown; show stays null until set.
 */
package com.galrenex.business.device.list.api;

import bus.BusEvent;

/**
 * desc:  弹窗的消失和弹出
 */
public class WindowPopEvent implements BusEvent {

    Boolean show;

    public Boolean getShow() {
        return show;
    }

    public void setShow(Boolean show) {
        this.show = show;
    }
}
