/*
 * Registers the one-key login activity with RouteManager under the key one_key_login_activity when
 * the application lifecycle calls onCreate; the other callbacks do nothing, and getPriority
 * reports 5.
 */
package com.galrenex.one.click.login;

import app.lifecycle.AppLifecycleListener;

import android.content.Context;

import app.route.RouteManager;

import com.hm.iou.lifecycle.annotation.AppLifecycle;

@AppLifecycle
public class OneKeyRegister implements AppLifecycleListener {



    @Override
    public void onCreate(Context context) {
        RouteManager.getInstance().registerActivity("one_key_login_activity", OneKeyLoginActivity.class);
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
