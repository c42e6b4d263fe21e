/*
 * Binds two route keys in the route manager to the scan-code screen and to the scan guide screen
 * when the application is created. The other lifecycle callbacks are empty, and the listener
 * reports priority 0.
 */
package com.galrenex.business.scan.code;

import app.lifecycle.AppLifecycleListener;

import android.content.Context;

import app.route.RouteManager;
import com.hm.iou.lifecycle.annotation.AppLifecycle;
import com.galrenex.business.scan.code.activity.QuecScanCodeActivity;
import com.galrenex.business.scan.code.activity.QuecScanGuideActivity;

@AppLifecycle
public class ScanCodeAppRegister implements AppLifecycleListener {

    @Override
    public void onCreate(Context context) {
        RouteManager.getInstance().registerActivity("quec_scan_code_activity",
                QuecScanCodeActivity.class);
        // The guide key ends in "_url" but the scan key does not, so callers must use each key
        // exactly as written here.
        RouteManager.getInstance().registerActivity("quec_scan_code_guide_activity_url",
                QuecScanGuideActivity.class);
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
        return 0;
    }
}
