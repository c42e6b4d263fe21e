/*
 * Registers the mall fragment class with the route manager under a string key when the app is
 * created. The annotation ties it to the app lifecycle, and every other callback is empty.
 */
package com.galrenex.business.shopping.mall.module.router;

import app.lifecycle.AppLifecycleListener;
import app.route.RouteManager;

import android.content.Context;

import com.hm.iou.lifecycle.annotation.AppLifecycle;
import com.galrenex.business.shopping.mall.module.ui.MallFragment;

@AppLifecycle
public class ShoppingMallRouterRegister implements AppLifecycleListener {
    @Override
    public void onCreate(Context context) {
        RouteManager.getInstance().registerFragment("quec_shopping_mall_module_page_mall_fragment", MallFragment.class);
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
        // Priority reported to the lifecycle framework. The smart-config register returns the same
        // value, 5.
        return 5;
    }
}
