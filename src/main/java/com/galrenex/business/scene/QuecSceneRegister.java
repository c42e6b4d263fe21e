/*
 * At app start, puts the intelligence fragment class into the route manager under a fixed string
 * key, so other code can open that page by key alone; priority is 0 and the other lifecycle
 * callbacks do nothing.
 */
package com.galrenex.business.scene;

import android.content.Context;

import com.galrenex.business.scene.fragment.IntelligenceFragment;
import com.hm.iou.lifecycle.annotation.AppLifecycle;

import app.lifecycle.AppLifecycleListener;
import app.route.RouteManager;

/**
 * 注册场景模块路由: the intelligence page (main tab 2).
 */
@AppLifecycle
public class QuecSceneRegister implements AppLifecycleListener {

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void onCreate(Context appContext) {
        RouteManager.getInstance().registerFragment("QUEC_SCENEINTELLIGENCE_FRAGMENT", IntelligenceFragment.class);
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
