/*
 * Registers the device list module's screens and service with the app's router and service
 * registry, each under a string key. Other code can then reach them by key without referencing
 * these classes. The annotation exposes the class to the app lifecycle dispatcher. Only onCreate
 * does any work; the memory and termination hooks are empty.
 */
package com.galrenex.business.device.list;

import app.lifecycle.AppLifecycleListener;

import android.content.Context;

import com.hm.iou.lifecycle.annotation.AppLifecycle;
import com.galrenex.business.device.list.ui.DeviceListFragment;
import com.galrenex.business.device.list.ui.DeviceListSearchActivity;
import com.galrenex.business.device.list.ui.DeviceManagerActivity;

import app.route.RouteManager;

import service.locator.ServiceManager;

import devicelist.DeviceListService;

@AppLifecycle
public class QuecDeviceListRegister implements AppLifecycleListener {

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void onCreate(Context context) {
        // These keys must match the strings callers use exactly, since renaming one here breaks
        // every lookup by the old key.
        RouteManager.getInstance().registerFragment("quec_device_list_fragment", DeviceListFragment.class);
        RouteManager.getInstance().registerActivity("quec_device_list_activity_search", DeviceListSearchActivity.class);
        RouteManager.getInstance().registerActivity("quec_device_list_device_manager", DeviceManagerActivity.class);
        ServiceManager.getInstance().registerService("quec_device_list_service", DeviceListService.class);
    }

    /**
     * Left empty: this module only acts on creation.
     */
    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public void onTerminate() {

    }
}
