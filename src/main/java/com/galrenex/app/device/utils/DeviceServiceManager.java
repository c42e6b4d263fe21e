/*
 * Process-wide singleton that records the Application once, attaches a foreground listener that
 * calls WsManager.reconnectOnBackForeground, and then calls AppConfigHolder.init. Calls to init
 * after the first, even with a different Application, only log and return.
 */
package com.galrenex.app.device.utils;

import logger.Logger2;

import android.app.Application;

import com.galrenex.app.websocket.websocket.WsManager;

import app.appinfo.AppConfigHolder;

public class DeviceServiceManager {
    private static DeviceServiceManager instance;
    private Application application;

    private DeviceServiceManager() {
    }

    public static DeviceServiceManager getInstance() {
        if (instance == null) {
            synchronized (DeviceServiceManager.class) {
                if (instance == null) {
                    instance = new DeviceServiceManager();
                }
            }
        }

        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public void init(Application app) {
        Logger2.i("QuecDeviceServiceManager", "init");
        if (this.application != null) {
            Logger2.i("QuecDeviceServiceManager", "already init");
            return;
        }
        this.application = app;

        // AppForegroundMonitor.init returns its existing monitor if there is one, so the listener
        // is added to it; the guard above keeps this listener from being added twice.
        AppForegroundMonitor.init(app).addListener(new AppForegroundMonitor.ForegroundListener() {
            @Override
            public void onForeground() {
                Logger2.i("QuecDeviceServiceManager", "onBecameForeground");
                // Fires only on a resume that follows a background report, not on the first resume
                // after launch.
                WsManager.getInstance().reconnectOnBackForeground();
            }

            @Override
            public void onBackground() {
                Logger2.i("QuecDeviceServiceManager", "onBecameBackground");
            }
        });

        AppConfigHolder.init(app);
    }
}
