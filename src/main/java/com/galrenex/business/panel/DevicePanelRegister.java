/*
 * Registers the device panel service and initialises SoLoader once at app start, as an app
 * lifecycle listener with priority 5; the other lifecycle callbacks do nothing.
 */
package com.galrenex.business.panel;

import app.lifecycle.AppLifecycleListener;

import android.content.Context;

import com.facebook.react.soloader.OpenSourceMergedSoMapping;
import com.facebook.soloader.SoLoader;
import com.hm.iou.lifecycle.annotation.AppLifecycle;

import java.io.IOException;

import service.locator.ServiceManager;
import devicepanel.DevicePanelImpl;
import logger.Logger2;

@AppLifecycle
public class DevicePanelRegister implements AppLifecycleListener {

    /**
     * Static, so the once-only guard holds across instances within the process.
     */
    private static boolean isInit = false;

    @Override
    public int getPriority() {
        return 5;
    }

    @Override
    public void onCreate(Context context) {
        if (isInit) {
            return;
        }
        // Set before the work is done, so a failed SoLoader init is not retried on a later
        // onCreate.
        isInit = true;
        ServiceManager.getInstance().registerService("quec_device_panel_service", DevicePanelImpl.class);
        try {
            SoLoader.init(context, OpenSourceMergedSoMapping.INSTANCE);
        }catch (IOException e){
            // An IOException from SoLoader is logged and swallowed, and the service stays
            // registered.
            Logger2.error("DevicePanelRegister",e);
        }
    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public void onLowMemory() {

    }
}
