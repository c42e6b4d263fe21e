package com.galrenex.business.ota.upgrade.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

/** The user's switch for upgrading devices automatically. */
public class DeviceUpgradeSwitchModel implements QuecBaseModel {
    private boolean userDeviceUpgradeSwitch;

    public boolean isUserDeviceUpgradeSwitch() {
        return userDeviceUpgradeSwitch;
    }
}
