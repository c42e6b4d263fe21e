/*
 * On app creation, registers AutoFragment with RouteManager under the key
 * QUEC_AUTOAUTO_MAIN_FRAGMENT, the key through which the automation list page is looked up. The
 * other lifecycle callbacks do nothing.
 */
package com.galrenex.business.automate;

import android.content.Context;

import com.galrenex.business.automate.main.AutoFragment;
import com.hm.iou.lifecycle.annotation.AppLifecycle;

import app.lifecycle.AppLifecycleListener;
import app.route.RouteManager;

/**
 * 注册自动化模块路由: the automation list (page 1 of the intelligence page).
 */
@AppLifecycle
public class QuecAutomateRegister implements AppLifecycleListener {

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void onCreate(Context appContext) {
        RouteManager.getInstance().registerFragment("QUEC_AUTOAUTO_MAIN_FRAGMENT", AutoFragment.class);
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
}
