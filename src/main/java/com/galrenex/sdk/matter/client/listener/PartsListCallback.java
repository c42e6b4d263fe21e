/*
 * Last step of the read chain: stores the parts-list size as endPointCount in the shared wrapper's
 * extra data and completes the login callback with that wrapper.
 */
package com.galrenex.sdk.matter.client.listener;

import app.matter.ExtraData;

import chip.devicecontroller.ChipClusters;

import java.util.List;

class PartsListCallback implements ChipClusters.DescriptorCluster.PartsListAttributeCallback {
    final DeviceTypeCallback parent;

    PartsListCallback(DeviceTypeCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(List<Integer> value) {
        if (parent.info.matterInfo.extra == null) {
            parent.info.matterInfo.extra = new ExtraData();
        }
        parent.info.matterInfo.extra.endPointCount = value.size();
        parent.callback.onSuccess(parent.info);
    }

    @Override
    public void onError(Exception ex) {
        // A parts-list error still reports success; in that case endPointCount keeps its previous
        // value.
        parent.callback.onSuccess(parent.info);
    }
}
