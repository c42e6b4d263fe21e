/*
 * Registers the push service class with the service locator under the key QUEC_ALIPUSH_SERVICE
 * when the lifecycle onCreate calls init. getPriority returns 5, the same value as the other
 * registrars here, and the remaining callbacks are empty.
 */
package com.galrenex.business.aliyun.push;

import app.lifecycle.AppLifecycleListener;

import android.content.Context;

import com.hm.iou.lifecycle.annotation.AppLifecycle;

import app.push.AliPushService;
import service.locator.ServiceManager;

@AppLifecycle
public class AliPushRouteRegister implements AppLifecycleListener {

    private void init(){
        ServiceManager.getInstance().registerService("QUEC_ALIPUSH_SERVICE",
                AliPushService.class);

    }

    @Override
    public void onCreate(Context context) {
        init();
    }

    @Override
    public int getPriority() {
        return 5;
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTerminate() {
    }
}
