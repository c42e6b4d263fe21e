/*
 * Registers the upgrade service class with the service locator under the key
 * QUEC_APP_UPGRADE_UPGRADE_SERVICE when the lifecycle onCreate calls init. getPriority returns 5,
 * and the trim-memory, low-memory and terminate callbacks are left empty.
 */
package com.galrenex.business.app.upgrade;

import upgrade.UpgradeServiceImpl;

import app.lifecycle.AppLifecycleListener;

import android.content.Context;

import com.hm.iou.lifecycle.annotation.AppLifecycle;

import service.locator.ServiceManager;

@AppLifecycle
public class AppUpgradeRouteRegister implements AppLifecycleListener {

    private void init(){
        ServiceManager.getInstance().registerService("QUEC_APP_UPGRADE_UPGRADE_SERVICE",
                UpgradeServiceImpl.class);
    }

    @Override
    public void onCreate(Context context) {
        init();
    }

    @Override
    public int getPriority() {
        return 5;
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTerminate() {
    }
}
