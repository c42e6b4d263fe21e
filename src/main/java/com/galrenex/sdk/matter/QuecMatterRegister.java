package com.galrenex.sdk.matter;

import app.matter.session.MatterStreamFactory;
import app.session.ConnectionFactory;
import service.MatterEventListener;
import registry.ServiceRegistry;

import app.lifecycle.AppLifecycleListener;

import android.content.Context;

import com.hm.iou.lifecycle.annotation.AppLifecycle;

@AppLifecycle
public class QuecMatterRegister implements AppLifecycleListener {
    private void init(Context context) {
        // Called from onCreate, so this MatterEventListener is registered with ServiceRegistry only
        // once the application has been created.
        ServiceRegistry.register(MatterEventListener.class, new MiriRen.MatterBridge());
        // Data points of commissioned devices go to them over Matter.
        ConnectionFactory.delegate = new MatterStreamFactory();
    }

    @Override
    public void onCreate(Context context) {
        init(context);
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
