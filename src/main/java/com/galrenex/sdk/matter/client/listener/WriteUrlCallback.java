/*
 * Runs after the endpoint-type name is written to attribute 1. It subscribes to attribute 2 of
 * cluster 0x1410FC01 on endpoint 1 so that PkReportCallback can parse that value. A write error
 * goes to the login callback with code 0.
 */
package com.galrenex.sdk.matter.client.listener;

import logger.Logger2;

import chip.devicecontroller.WriteAttributesCallback;
import chip.devicecontroller.model.ChipAttributePath;

import com.galrenex.sdk.matter.manager.MatterManager;

class WriteUrlCallback implements WriteAttributesCallback {
    final EndpointTypeCallback parent;

    WriteUrlCallback(EndpointTypeCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(ChipAttributePath attrPath) {
        Logger2.debug("Matter配网", "write url success " + attrPath);
        MatterManager.getInstance().subscribeAttribute(parent.deviceId, 1, 0x1410FC01, 2, new PkReportCallback(this));
    }

    @Override
    public void onError(ChipAttributePath attrPath, Exception ex) {
        Logger2.debug("Matter配网", "write url fai " + ex.getMessage());
        parent.callback.onError(0, ex);
    }
}
