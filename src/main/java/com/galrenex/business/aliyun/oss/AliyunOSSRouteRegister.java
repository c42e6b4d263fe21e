/*
 * Registers the Aliyun OSS and AWS S3 service classes with the service locator in the lifecycle
 * onCreate, after logging. Lookups elsewhere must use these same string keys. The other lifecycle
 * callbacks are empty, and getPriority returns 5.
 */
package com.galrenex.business.aliyun.oss;

import app.aws.AwsS3ServiceImpl;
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
        // Classes, not instances, are passed, so the locator decides when to create each service.
        ServiceManager.getInstance().registerService("QUEC_ALIYUN_OSS_SERVICE", AliyunOSSServiceImpl.class);
        ServiceManager.getInstance().registerService("QUEC_AWS_S3_SERVICE", AwsS3ServiceImpl.class);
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
