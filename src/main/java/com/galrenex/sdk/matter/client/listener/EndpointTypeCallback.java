/*
 * Handles the report for attribute 5 of cluster 0x1410FC01 on endpoint 1. It maps the integer
 * value to a name through EndpointTypes and writes that name to attribute 1 of the same cluster.
 * WriteUrlCallback continues the chain from there, and read errors end the flow through the login
 * callback with code 0.
 */
package com.galrenex.sdk.matter.client.listener;

import logger.Logger2;

import endpoint.EndpointTypes;

import chip.devicecontroller.ReportCallback;
import chip.devicecontroller.model.AttributeState;
import chip.devicecontroller.model.ChipAttributePath;
import chip.devicecontroller.model.ChipEventPath;
import chip.devicecontroller.model.EndpointState;
import chip.devicecontroller.model.NodeState;

import com.galrenex.sdk.matter.manager.MatterManager;

import java.io.IOException;

import login.callback.LoginCallback;

import org.json.JSONException;

class EndpointTypeCallback implements ReportCallback {
    final MatterCompletionListener listener;
    final LoginCallback callback;
    final long deviceId;

    EndpointTypeCallback(MatterCompletionListener listener, LoginCallback callback, long deviceId) {
        this.listener = listener;
        this.callback = callback;
        this.deviceId = deviceId;
    }

    @Override
    public void onReport(NodeState nodeState) throws IOException {
        Logger2.info("Matter配网", "read endpointType success " + nodeState);
        // Precondition: the report must carry endpoint 1 with this cluster and attribute, because
        // only a JSON failure falls back to the default below.
        EndpointState endpointState = nodeState.getEndpointState(1);
        AttributeState attrState = endpointState.getClusterState(0x1410FC01).getAttributeState(5);
        int attrValue = 2; //没读到的时候用的默认值
        try {
            // If a JSONException is thrown, attrValue stays at 2, so the value written is
            // EndpointTypes.toName(2).
            attrValue = ((int) attrState.getJson().get("value"));
        } catch (JSONException e) {
            Logger2.info("Matter配网", "read endpointType json value fail  " + e.getMessage());
        }
        String name = EndpointTypes.toName(attrValue);
        // WriteUrlCallback keeps a reference to this object so it can reach deviceId and the login
        // callback.
        MatterManager.getInstance().writeAttribute(deviceId, 1, 0x1410FC01, 1, name, new WriteUrlCallback(this));
    }

    @Override
    public void onError(ChipAttributePath attrPath, ChipEventPath eventPath, Exception ex) {
        Logger2.debug("Matter配网", "read endpointType fail " + ex.getMessage());
        callback.onError(0, ex);
    }
}
