/*
 * Handles the report for attribute 2 of cluster 0x1410FC01 on endpoint 1, reaching the root
 * listener through the WriteUrlCallback and EndpointTypeCallback back-references. It parses the
 * semicolon-separated value into quecInfo and marks the wrapper. It then rebuilds the category
 * list and hands off to writeAcl with the original login callback and device id.
 */
package com.galrenex.sdk.matter.client.listener;

import logger.Logger2;

import app.matter.DeviceWrapper;

import chip.devicecontroller.ReportCallback;
import chip.devicecontroller.model.AttributeState;
import chip.devicecontroller.model.ChipAttributePath;
import chip.devicecontroller.model.ChipEventPath;
import chip.devicecontroller.model.EndpointState;
import chip.devicecontroller.model.NodeState;

import org.json.JSONException;

class PkReportCallback implements ReportCallback {
    final WriteUrlCallback parent;

    PkReportCallback(WriteUrlCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(ChipAttributePath attrPath, ChipEventPath eventPath, Exception ex) {
        Logger2.debug("Matter配网", "read pk fail " + ex.getMessage());
        parent.parent.callback.onError(0, ex);
    }

    @Override
    public void onReport(NodeState nodeState) {
        Logger2.debug("Matter配网", "read pk success " + nodeState);
        EndpointState endpointState = nodeState.getEndpointState(1);
        // Precondition: endpoint 1, the cluster and attribute 2 must all be present in the report.
        AttributeState attrState = endpointState.getClusterState(0x1410FC01).getAttributeState(2);
        String attrValue;
        try {
            attrValue = ((String) (attrState.getJson().get("value")));
            parent.parent.listener.quecDetected = true;
            // Fields 1 to 3 become QuecInfo, so "x;p;k;s" gives ("p","k","s",""). The value needs
            // at least four fields.
            String[] pair = attrValue.split(";");
            parent.parent.listener.deviceInfo.quecInfo = new DeviceWrapper.QuecInfo(pair[1], pair[2], pair[3], "");
            parent.parent.listener.deviceInfo.isQuec = parent.parent.listener.quecDetected;
            parent.parent.listener.deviceInfo.matterInfo.catList = parent.parent.listener.buildCatList();
            parent.parent.listener.writeAcl(parent.parent.callback, parent.parent.deviceId, parent.parent.listener.deviceInfo);
        } catch (JSONException e) {
            // Only a JSON failure is reported, through the login callback with code 0.
            Logger2.debug("Matter配网", "read pk json fail " + e.getMessage());
            parent.parent.callback.onError(0, e);
        }
    }
}
