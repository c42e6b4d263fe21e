/*
 * Lifecycle listener that, when the app is created, registers the Wi-Fi switch UI service with the
 * service locator under a string key and maps a route key to the device Wi-Fi list activity. The
 * other lifecycle callbacks do nothing.
 */
package com.galrenex.business.wifiSwitch.module;

import android.content.Context;

import com.hm.iou.lifecycle.annotation.AppLifecycle;
import com.galrenex.business.wifiSwitch.module.ui.activity.QuecDeviceWifiListActivity;

import app.lifecycle.AppLifecycleListener;
import app.route.RouteManager;
import service.locator.ServiceManager;
import wifiswitch.WifiSwitchUiService;

/**
 * The annotation marks the class for the lifecycle framework to find and call.
 */
@AppLifecycle
public class QuecWifiSwitchRouteRegister implements AppLifecycleListener {
    @Override
    public void onCreate(Context context) {
        // Lookups must use this exact key string to reach the service.
        ServiceManager.getInstance().registerService("QUEC_WIFI_SWITCHWIFI_SWITCH_UI_SERVICE", WifiSwitchUiService.class);

        RouteManager.getInstance().registerActivity
                ("QUEC_WIFI_SWITCHWIFI_LIST_UI_PAGE", QuecDeviceWifiListActivity.class);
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

    @Override
    public int getPriority() {
        // Priority value reported to the lifecycle framework for ordering listeners.
        return 5;
    }
}
