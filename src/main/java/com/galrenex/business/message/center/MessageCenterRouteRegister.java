/*
 * Registers the message center with the app at startup: onCreate maps a route name to the message
 * list screen and a service name to the message center service implementation, while the other
 * lifecycle callbacks do nothing.
 */
package com.galrenex.business.message.center;

import app.lifecycle.AppLifecycleListener;
import app.route.RouteManager;
import app.messagecenter.service.MessageCenterServiceImpl;
import service.locator.ServiceManager;

import android.content.Context;

import com.hm.iou.lifecycle.annotation.AppLifecycle;
import com.galrenex.business.message.center.ui.MessageListV2Activity;

@AppLifecycle
public class MessageCenterRouteRegister implements AppLifecycleListener {
    @Override
    public void onCreate(Context context) {
        // Callers must open the screen with this exact route string for the lookup to succeed.
        RouteManager.getInstance().registerActivity("QUEC_MESSAGE_CENTERMESSAGE_LIST", MessageListV2Activity.class);

        // 注册对外发布的服务
        ServiceManager.getInstance().registerService("QUEC_MESSAGE_CENTERservice", MessageCenterServiceImpl.class);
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

    @Override
    public int getPriority() {
        return 5;
    }
}
