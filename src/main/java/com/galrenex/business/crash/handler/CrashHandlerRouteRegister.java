/*
 * Lifecycle listener that, when the app is created, registers the CrashService class with the
 * service locator under a fixed key so it can be looked up by that key. The other lifecycle
 * callbacks do nothing, and priority 5 is reported to the lifecycle framework.
 */
package com.galrenex.business.crash.handler;

import app.lifecycle.AppLifecycleListener;

import android.content.Context;

import com.hm.iou.lifecycle.annotation.AppLifecycle;

import crashservice.CrashService;
import service.locator.ServiceManager;

@AppLifecycle
public class CrashHandlerRouteRegister implements AppLifecycleListener {
    private void init() {
        // The class is registered, not an instance.
        ServiceManager.getInstance().registerService("QUEC_CRASH_HANDLER_CRASH_SERVICE", CrashService.class);
    }

    @Override
    public void onCreate(Context context) {
        init();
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
        return 5;
    }
}
