package com.galrenex.business.app.upgrade.model;

import com.galrenex.basic.common.entity.QuecBaseModel;

/** The cloud's latest version of the app: its number, its notes and whether the update is forced (1). */
public class UpgradeModel implements QuecBaseModel {
    private String lastVersion;
    private String versionDetails;
    private int isForcedUpdate;

    public String getLastVersion() {
        return lastVersion;
    }

    public String getVersionDetails() {
        return versionDetails;
    }

    public int getIsForcedUpdate() {
        return isForcedUpdate;
    }
}
