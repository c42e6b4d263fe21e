/*
 * On app creation, passes QuecSmartConfigPermissionChecker.INSTANCE to
 * PermissionManagerProvider.setDelegate; that is all this listener does. The terminate, low-memory
 * and trim-memory hooks are empty, and getPriority returns the fixed value 5.
 */
package com.galrenex.business.smart.config.permission.checker;

import app.permission2.PermissionManagerProvider;

import app.lifecycle.AppLifecycleListener;

import android.content.Context;

import com.hm.iou.lifecycle.annotation.AppLifecycle;

@AppLifecycle
public class QuecSmartConfigPermissionCheckerRouteRegister implements AppLifecycleListener {

    @Override
    public void onCreate(Context context) {
        PermissionManagerProvider.setDelegate(QuecSmartConfigPermissionChecker.INSTANCE);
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
        return 5;
    }
}
