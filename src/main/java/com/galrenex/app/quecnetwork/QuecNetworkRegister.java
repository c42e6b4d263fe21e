package com.galrenex.app.quecnetwork;

import android.content.Context;

import com.galrenex.app.quecnetwork.httpserviceImpl.HttpServiceManagerImpl;
import com.hm.iou.lifecycle.annotation.AppLifecycle;

import app.family.callback2.HttpEngine;
import app.family.callback2.OkHttpApiClient;
import app.family.callback2.UserApi;
import app.lifecycle.AppLifecycleListener;
import app.websocket.WebSocketClient;
import app.websocket.WebSocketClientImpl;
import registry.ServiceRegistry;

/**
 * Registers the HTTP engine (the OkHttp client of every cloud call), the user API (token refresh) and the device
 * WebSocket client at the start,
 * before the other modules, whose own start may already call the cloud.
 */
@AppLifecycle
public class QuecNetworkRegister implements AppLifecycleListener {

    @Override
    public void onCreate(Context context) {
        ServiceRegistry.register(HttpEngine.class, new HttpServiceManagerImpl());
        ServiceRegistry.register(UserApi.class, new OkHttpApiClient());
        ServiceRegistry.register(WebSocketClient.class, new WebSocketClientImpl());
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
        return 10;
    }
}
