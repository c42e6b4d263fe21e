package com.galrenex.business.aliyun.oss;

import app.lifecycle.AppLifecycleListener;

import android.content.Context;

import com.hm.iou.lifecycle.annotation.AppLifecycle;

import logger.Logger2;
import oss.AliyunOSSServiceImpl;
import service.locator.ServiceManager;

@AppLifecycle
public class AliyunOSSRouteRegister implements AppLifecycleListener {
    @Override
    public void onCreate(Context context) {
        Logger2.log("IAliyunOSSService Register");
        // Consumers look this service up by this exact key, so renaming it breaks their lookup.
        // The class is registered, not an instance.
        ServiceManager.getInstance().registerService("QUEC_ALIYUN_OSS_SERVICE", AliyunOSSServiceImpl.class);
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
