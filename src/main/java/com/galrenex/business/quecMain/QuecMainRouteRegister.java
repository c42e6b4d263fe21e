/*
 * Registers this module's two activities and its service under fixed string keys when the app
 * lifecycle calls onCreate; the memory and termination callbacks do nothing.
 */
package com.galrenex.business.quecMain;

import android.content.Context;

import com.hm.iou.lifecycle.annotation.AppLifecycle;
import com.galrenex.business.quecMain.ui.MainActivity;
import com.galrenex.business.quecMain.ui.WelcomeActivity;
import app.lifecycle.AppLifecycleListener;
import main.service.MainServiceImpl;
import app.route.RouteManager;
import service.locator.ServiceManager;

@AppLifecycle
public class QuecMainRouteRegister implements AppLifecycleListener {


    @Override
    public void onCreate(Context context) {
        // Lookups must use these exact key strings, so a changed key no longer matches callers
        // still using the old one.
        RouteManager.getInstance().registerActivity("QUEC_MAIN_MAIN_ACTIVITY",MainActivity.class);
        RouteManager.getInstance().registerActivity("QUEC_MAIN_WELCOME_ACTIVITY", WelcomeActivity.class);
        ServiceManager.getInstance().registerService("QUEC_MAIN_MAIN_SERVICE",MainServiceImpl.class);
    }

    @Override
    public int getPriority() {
        return 5;
    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int maxLevel) {

    }

    @Override
    public void onTerminate() {

    }



}
