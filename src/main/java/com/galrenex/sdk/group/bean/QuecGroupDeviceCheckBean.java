/*
 * Subtype of QuecGroupDeviceBean used for the check lists. It adds no state, only a factory that
 * copies a plain device into this type.
 */
package com.galrenex.sdk.group.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

/**
 * A device as checked for a group (the list the group editor and the create screen show).
 */
public class QuecGroupDeviceCheckBean extends QuecGroupDeviceBean implements QuecBaseModel {

    /**
     * Copies all thirteen parent fields one by one through the getters and setters. A field later
     * added to QuecGroupDeviceBean keeps its default here unless it is copied too. A null device
     * throws at the first getter.
     */
    public static QuecGroupDeviceCheckBean transform(QuecGroupDeviceBean device) {
        QuecGroupDeviceCheckBean bean = new QuecGroupDeviceCheckBean();
        bean.setProductKey(device.getProductKey());
        bean.setDeviceKey(device.getDeviceKey());
        bean.setDeviceName(device.getDeviceName());
        bean.setLogoImage(device.getLogoImage());
        bean.setOnlineStatus(device.getOnlineStatus());
        bean.setLowPowerProduct(device.isLowPowerProduct());
        bean.setLowPowerStatus(device.isLowPowerStatus());
        bean.setLowPowerAlive(device.getLowPowerAlive());
        bean.setLastOfflineTimeTs(device.getLastOfflineTimeTs());
        bean.setRoomName(device.getRoomName());
        bean.setFrid(device.getFrid());
        bean.setCode(device.getCode());
        bean.setMsg(device.getMsg());
        return bean;
    }
}
