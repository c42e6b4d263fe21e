/*
 * Registers the device-sharing module's guide screen with the app router when the application is
 * created, under the route key device_share_activity; the other lifecycle callbacks do nothing,
 * and the listener reports a priority of 5.
 */
package com.galrenex.business.device.share.router;

import app.lifecycle.AppLifecycleListener;

import android.content.Context;

import app.route.RouteManager;

import com.hm.iou.lifecycle.annotation.AppLifecycle;
import com.galrenex.business.device.share.ui.ShareGuideActivity;

/**
 * Description: 注册设备分享模块路由
 */
@AppLifecycle
public class DeviceShareModelRegister implements AppLifecycleListener {
    @Override
    public int getPriority() {
        return 5;
    }

    @Override
    public void onCreate(Context context) {
        RouteManager.getInstance().registerActivity("device_share_activity", ShareGuideActivity.class);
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
}
