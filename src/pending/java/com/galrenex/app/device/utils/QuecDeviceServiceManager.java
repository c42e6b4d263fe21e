/*
 * A process-wide singleton that stores the Application and wires up module startup. init registers
 * a foreground listener that reconnects the websocket whenever the app returns to the foreground,
 * then initializes the preference store. getApplication returns null until init has run.
 */
package com.galrenex.app.device.utils;

import android.app.Application;

import com.galrenex.app.device.websocket.WsManager;

/**
 * <p> Description: QuecDeviceService单例</p>
 */
public class QuecDeviceServiceManager {
    private Application application;
    private static QuecDeviceServiceManager instance;

    private QuecDeviceServiceManager() {
    }

    /**
     * Checks for null outside the lock as a fast path, then checks again inside it so that only
     * one thread creates the instance.
     */
    public static QuecDeviceServiceManager getInstance() {
        if (instance == null) {
            synchronized (QuecDeviceServiceManager.class) {
                if (instance == null) {
                    instance = new QuecDeviceServiceManager();
                }
            }
        }

        return instance;
    }


    public void init(Application application) {
        this.application = application;
        ForegroundCallbacks.init(application).addListener(new ForegroundCallbacks.Listener() {
            @Override
            public void onBecameForeground() {
                WsManager.getInstance().reconnect();
            }

            @Override
            public void onBecameBackground() {

            }
        });
        DeviceModulePreferences.init(application);
    }

    public Application getApplication() {
        return application;
    }
}
