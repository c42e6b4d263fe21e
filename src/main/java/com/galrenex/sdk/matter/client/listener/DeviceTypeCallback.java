/*
 * Stores the first entry of a descriptor device-type-list read in the shared DeviceWrapper. It
 * then chains a parts-list read on endpoint 0, and PartsListCallback finishes the flow from there.
 * A read error goes straight to the login callback with code 0.
 */
package com.galrenex.sdk.matter.client.listener;

import app.matter.DeviceWrapper;

import app.matter.ExtraData;

import chip.devicecontroller.ChipClusters;
import chip.devicecontroller.ChipStructs;

import java.util.List;

import login.callback.LoginCallback;

class DeviceTypeCallback implements ChipClusters.DescriptorCluster.DeviceTypeListAttributeCallback {
    final MatterCompletionListener listener;
    final DeviceWrapper info;
    final long deviceId;
    final LoginCallback callback;

    DeviceTypeCallback(MatterCompletionListener listener, DeviceWrapper info, long deviceId, LoginCallback callback) {
        this.listener = listener;
        this.info = info;
        this.deviceId = deviceId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(List<ChipStructs.DescriptorClusterDeviceTypeStruct> value) {
        // Only the first entry is kept. An empty list leaves deviceType as it was, and the
        // parts-list read still runs.
        if (!value.isEmpty()) {
            // The extra object is created lazily because PartsListCallback may also be the first
            // to need it.
            if (info.matterInfo.extra == null) {
                info.matterInfo.extra = new ExtraData();
            }
            info.matterInfo.extra.deviceType = value.get(0).deviceType.intValue();
        }
        ChipClusters.DescriptorCluster descriptorCluster = new ChipClusters.DescriptorCluster(deviceId, 0);
        descriptorCluster.readPartsListAttribute(new PartsListCallback(this));
    }

    @Override
    public void onError(Exception ex) {
        callback.onError(0, ex);
    }
}
