/*
 * Registers the device group screens with RouteManager when the app is created. The group fragment
 * and the add-or-update group activity go under two string keys. The other lifecycle callbacks do
 * nothing.
 */
package com.galrenex.business.device.group;

import android.content.Context;

import com.galrenex.business.device.group.ui.group.AddUpdateGroupActivity;
import com.galrenex.business.device.group.ui.group.DeviceGroupFragment;
import com.hm.iou.lifecycle.annotation.AppLifecycle;

import app.lifecycle.AppLifecycleListener;
import app.route.RouteManager;

/**
 * The device groups' routes: the smart tab's group page (QUEC_DEVICE_GROUP_DEVICE_GROUP_FRAMENT) and its create menu
 * (QUEC_DEVICE_GROUP_DEVICE_ADD_GROUP).
 */
@AppLifecycle
public class DeviceGroupRegister implements AppLifecycleListener {

    @Override
    public void onCreate(Context context) {
        RouteManager.getInstance().registerFragment("QUEC_DEVICE_GROUP_DEVICE_GROUP_FRAMENT", DeviceGroupFragment.class);
        RouteManager.getInstance().registerActivity("QUEC_DEVICE_GROUP_DEVICE_ADD_GROUP", AddUpdateGroupActivity.class);
    }

    @Override
    public void onTerminate() {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
    }

    /**
     * Returns 0 for every instance; this value is what this listener reports as its priority.
     */
    @Override
    public int getPriority() {
        return 0;
    }
}
