/*
 * Click handler bound to one device model; when its view is clicked it asks the given activity to
 * open that device's detail screen, passing the stored model unchanged.
 */
package com.galrenex.business.device.group.ui.control;

import AppStateCallbacks.ClickListener;

import android.view.View;

import com.galrenex.business.device.list.api.model.DeviceModel;

class DeviceClickListener extends ClickListener {

    final GatewayDeviceActivity activity;
    final DeviceModel model;

    DeviceClickListener(GatewayDeviceActivity activity, DeviceModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onViewClicked(View v) {
        activity.openDeviceDetail(model);
    }
}
