/*
 * Registers RCTMarkerInfoWindow, a view group that holds the JS children of an info window,
 * building a Baidu, Google or Amap QInfoWindow from MapConfig's map type. It declares one direct
 * event, onTouch, that the view can send to JS. When one of these views is added as a child of a
 * marker, the marker manager's addView pairs it with that marker.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.manager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.infowindow.AmapInfoWindow;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.infowindow.BaiduInfoWindow;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.infowindow.GoogleInfoWindow;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.infowindow.QInfoWindow;

import java.util.Map;

/**
 * describe:
 * manager-viewgroup管理者
 */
public class QMarkerInfoWindowManager extends ViewGroupManager<QInfoWindow> {
    public static final String VIEW_NAME = "RCTMarkerInfoWindow";
    public static final String INFO_WINDOW_PRESS_EVENT = "onTouch";


    //
    // ---------------------------------------------------------------------------------------------------------------------------------
    // ---------------------------------view的常规方法 (这里不用管)
    //


    @NonNull
    @Override
    protected QInfoWindow createViewInstance(@NonNull ThemedReactContext reactContext) {
        QInfoWindow qInfoWindow = null;
        // Types 1, 2 and 3 give the Baidu, Google and Amap window respectively.
        if (MapConfig.getInstance(null).getMapType() == 1) {
            qInfoWindow = new BaiduInfoWindow(reactContext);
        } else if (MapConfig.getInstance(null).getMapType() == 2) {
            qInfoWindow = new GoogleInfoWindow(reactContext);
        } else if (MapConfig.getInstance(null).getMapType() == 3) {
            qInfoWindow = new AmapInfoWindow(reactContext);
        }
        return qInfoWindow;
    }

    @NonNull
    @Override
    public String getName() {
        return VIEW_NAME;
    }

    @Override
    public void addView(QInfoWindow parent, View child, int index) {
        super.addView(parent, child, index);
    }

    @Nullable
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Maps the native event onTouch to a JS handler prop of the same name, so a component
        // passes onTouch={...} to receive it. As a direct event, it goes only to this view and
        // does not bubble.
        return MapBuilder.of(INFO_WINDOW_PRESS_EVENT, MapBuilder.of("registrationName", INFO_WINDOW_PRESS_EVENT));
    }

}
