/*
 * Registers the home page module's fragment, service implementation and scene selection activity
 * under string keys when the lifecycle onCreate callback runs. The other lifecycle callbacks do
 * nothing, and the priority is fixed at 0.
 */
package com.galrenex.business.home.page;

import app.lifecycle.AppLifecycleListener;

import android.content.Context;

import com.hm.iou.lifecycle.annotation.AppLifecycle;
import com.galrenex.business.home.page.ui.HomeFragment;
import com.galrenex.business.home.page.ui.SceneDeviceListActivity;

import homepage.QuecHomePageServiceImpl;
import logger.Logger;
import app.route.RouteManager;
import service.locator.ServiceManager;

/**
 * Description : 注入
 */

@AppLifecycle
public class HomePageRigister implements AppLifecycleListener {
    /**
     * Tag for the log line written when onCreate runs.
     */
    private final static String TAG = "HomePageRigister";

    /**
     * The keys home_page_fragment, quec_home_page_service and scene_select_activity can be
     * resolved through RouteManager and ServiceManager only after this callback has run.
     */
    @Override
    public void onCreate(Context context) {
        Logger.log(TAG, "onCreate");

        //添加Homepage
        RouteManager.getInstance().registerFragment("home_page_fragment", HomeFragment.class);

        //添加实现类
        ServiceManager.getInstance().registerService("quec_home_page_service",
                QuecHomePageServiceImpl.class);

        RouteManager.getInstance().registerActivity("scene_select_activity", SceneDeviceListActivity.class);
    }

    /**
     * Memory trimming, termination and low-memory callbacks do nothing; only onCreate has an
     * effect.
     */
    @Override
    public void onTrimMemory(int level) {

    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public int getPriority() {
        return 0;
    }
}
