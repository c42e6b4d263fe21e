/*
 * Runs at app creation and registers GuestModuleImpl with the service locator under the key
 * "service_guest_mode". Its remaining lifecycle callbacks do nothing.
 */
package com.galrenex.business.guest.mode;

import android.content.Context;

import com.hm.iou.lifecycle.annotation.AppLifecycle;

import app.lifecycle.AppLifecycleListener;
import service.locator.ServiceManager;

/**
 * Registers the guest mode provider that GuestModeGate resolves under "service_guest_mode".
 */
@AppLifecycle
public class GuestModeRegister implements AppLifecycleListener {

    @Override
    public void onCreate(Context context) {
        // Registers the class, not an instance; the locator is left to create it.
        ServiceManager.getInstance().registerService("service_guest_mode", GuestModuleImpl.class);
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
        // Fixed priority reported to the lifecycle dispatcher.
        return 5;
    }
}
