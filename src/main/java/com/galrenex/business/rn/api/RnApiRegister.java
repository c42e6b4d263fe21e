/*
 * Registers the ReactPackageProvider class with the service locator under the
 * "quec_rn_api_service" key when the application is created; the other lifecycle callbacks do
 * nothing.
 */
package com.galrenex.business.rn.api;

import app.lifecycle.AppLifecycleListener;

import android.content.Context;

import com.hm.iou.lifecycle.annotation.AppLifecycle;

import app.solsara.ReactPackageProvider;
import service.locator.ServiceManager;

@AppLifecycle
public class RnApiRegister implements AppLifecycleListener {

    @Override
    public void onCreate(Context context) {
        ServiceManager.getInstance().registerService("quec_rn_api_service", ReactPackageProvider.class);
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
        // Returns 5, while the scan-code registrar returns 0.
        return 5;
    }

}
