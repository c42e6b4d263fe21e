/*
 * When the app is created, registers the URL text span service and maps the privacy-policy web
 * route name to WebViewActivity, so that NoLineClickableSpan can navigate by that name.
 */
package com.galrenex.business.privacy.policy;

import app.lifecycle.AppLifecycleListener;

import android.content.Context;

import com.hm.iou.lifecycle.annotation.AppLifecycle;
import service.locator.ServiceManager;
import app.route.RouteManager;
import span.UrlTextSpan;

@AppLifecycle
public class QuecPrivacyRouteRegister implements AppLifecycleListener {

    @Override
    public int getPriority() {
        return 5;
    }

    @Override
    public void onCreate(Context context) {
        ServiceManager.getInstance().registerService("quec_privacy_policyweb_url_span", UrlTextSpan.class);
        // The key here is the same string NoLineClickableSpan passes to navigate. Changing one
        // without the other breaks that navigation.
        RouteManager.getInstance().registerActivity("quec_privacy_policyweb_view_activity", WebViewActivity.class);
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
