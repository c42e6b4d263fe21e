/*
 * When onCreate receives a context, three string keys are registered with RouteManager, each
 * mapped to one upgrade activity class. The other lifecycle callbacks are empty, and getPriority
 * returns a fixed 0.
 */
package com.galrenex.business.ota.upgrade;

import app.lifecycle.AppLifecycleListener;

import android.content.Context;

import app.route.RouteManager;
import com.hm.iou.lifecycle.annotation.AppLifecycle;
import com.galrenex.business.ota.upgrade.ui.single.SingleUpGradeActivity;
import com.galrenex.business.ota.upgrade.ui.singleVersion.SingleVersionActivity;
import com.galrenex.business.ota.upgrade.ui.upGradeList.WaitUpgradeDeviceListActivity;

@AppLifecycle
public class OtaupgradeRegister implements AppLifecycleListener {
    @Override
    public void onCreate(Context context) {
        // Callers reach these activities through these exact key strings, so changing a key also
        // means changing every caller that uses it.
        RouteManager.getInstance().registerActivity("quec_ota_upgrade_single", SingleUpGradeActivity.class);
        RouteManager.getInstance().registerActivity("quec_ota_upgrade_list", WaitUpgradeDeviceListActivity.class);
        RouteManager.getInstance().registerActivity("quec_ota_upgrade_single_version", SingleVersionActivity.class);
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
