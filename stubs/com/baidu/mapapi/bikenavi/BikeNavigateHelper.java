// Stand-in for the Baidu bike navigation SDK (not served by any registry): called members only; it has no route engine, so route planning fails.
package com.baidu.mapapi.bikenavi;

import android.app.Activity;
import android.view.View;

import com.baidu.mapapi.bikenavi.adapter.IBNaviStatusListener;
import com.baidu.mapapi.bikenavi.adapter.IBRouteGuidanceListener;
import com.baidu.mapapi.bikenavi.adapter.IBRoutePlanListener;
import com.baidu.mapapi.bikenavi.adapter.IBTTSPlayer;
import com.baidu.mapapi.bikenavi.model.BikeRoutePlanError;
import com.baidu.mapapi.bikenavi.params.BikeNaviLaunchParam;

public class BikeNavigateHelper {
    private static final BikeNavigateHelper INSTANCE = new BikeNavigateHelper();
    private IBNaviStatusListener statusListener;

    public static BikeNavigateHelper getInstance() {
        return INSTANCE;
    }

    public void routePlanWithRouteNode(BikeNaviLaunchParam param, IBRoutePlanListener listener) {
        listener.onRoutePlanStart();
        // In this stub planning fails with SERVER_UNUSUAL every time, right after the start
        // callback, where the SDK would plan a route.
        listener.onRoutePlanFail(BikeRoutePlanError.SERVER_UNUSUAL);
    }

    public View onCreate(Activity activity) {
        return new View(activity);
    }

    /**
     * Navigation never starts in this stub.
     */
    public boolean startBikeNavi(Activity activity) {
        return false;
    }

    public void setBikeNaviStatusListener(IBNaviStatusListener listener) {
        statusListener = listener;
    }

    public void setTTsPlayer(IBTTSPlayer player) {
    }

    public void setRouteGuidanceListener(Activity activity, IBRouteGuidanceListener listener) {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void quit() {
        if (statusListener != null) {
            statusListener.onNaviExit();
        }
    }
}
