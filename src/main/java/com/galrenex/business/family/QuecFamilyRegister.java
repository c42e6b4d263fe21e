/*
 * Registers the family module's screens and service once at application start. These are the
 * family home and scene device list fragments, the move-device, family-manager, scene tab and
 * group-room activities, and the family service under BatchCallback, each under a fixed string
 * key. Other modules can then look them up by key through RouteManager or ServiceManager without
 * compiling against these classes. Listener priority is 0, and the terminate and memory callbacks
 * do nothing.
 */
package com.galrenex.business.family;

import app.lifecycle.AppLifecycleListener;

import android.content.Context;

import app.route.RouteManager;

import family.BatchCallback;

import com.hm.iou.lifecycle.annotation.AppLifecycle;
import com.galrenex.business.family.family.ui.FamilyManagerActivity;
import com.galrenex.business.family.home.ui.FamilyHomeFragment;
import com.galrenex.business.family.home.ui.GroupSetRoomActivity;
import com.galrenex.business.family.home.ui.MoveDeviceActivity;
import com.galrenex.business.family.home.ui.QuecFamilySceneTabActivity;
import com.galrenex.business.scene.device.list.ui.QuecSceneDeviceListFragment;
import service.locator.ServiceManager;

/**
 * 注册该模块路由
 */
@AppLifecycle
public class QuecFamilyRegister implements AppLifecycleListener {

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public void onCreate(Context appContext) {
        // Each call binds one string key to one class. Callers must use these exact keys, so
        // renaming a key breaks any lookup that still uses the old one.
        RouteManager.getInstance().registerFragment("quec_family_fragment", FamilyHomeFragment.class);
        RouteManager.getInstance().registerActivity("quec_family_move_device_activity", MoveDeviceActivity.class);
        RouteManager.getInstance().registerActivity("quec_family_manager_activity", FamilyManagerActivity.class);
        ServiceManager.getInstance().registerService("quec_family_service", BatchCallback.class);
        RouteManager.getInstance().registerActivity("scene_select_tab_family_activity", QuecFamilySceneTabActivity.class);
        RouteManager.getInstance().registerActivity("quec_family_set_group_activity", GroupSetRoomActivity.class);
        RouteManager.getInstance().registerFragment("fragment_scene_device_list", QuecSceneDeviceListFragment.class);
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
