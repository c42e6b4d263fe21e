package com.galrenex.business.permission.manager.service;

import app.lifecycle.AppLifecycleListener;

import android.content.Context;

import com.hm.iou.lifecycle.annotation.AppLifecycle;

import permissionmanager.QuecPermissionManagerImpl;

import service.locator.ServiceManager;

/**
 * Registers QuecPermissionManagerImpl under the key "quec_permission_manager_service" when the app is
 * created. Lookups through ServiceManager must use this exact string.
 */
@AppLifecycle
public class QuecPermissionManagerRegister implements AppLifecycleListener {

    @Override
    public int getPriority() {


        return 0;
    }

    @Override
    public void onCreate(Context context) {

        ServiceManager.getInstance().registerService("quec_permission_manager_service", QuecPermissionManagerImpl.class);
    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int i) {

    }
}
