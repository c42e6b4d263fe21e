/*
 * Backs the RCTHeatMapView React Native component with a heatmap view chosen from MapConfig's map
 * type. Point data, gradient colors and gradient start points come in as raw ReadableMap or
 * ReadableArray values and are handed unparsed to the provider view. Radius and opacity are passed
 * on as plain numbers. Every setter runs when React Native sees its JS prop change.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.manager;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.heatmap.AmapHeatmapView;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.heatmap.BaiduHeatmapView;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.heatmap.GoogleHeatmapView;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.heatmap.QHeatmapView;

/**
 * describe:
 * manager-viewgroup管理者
 *
 */
public class QHeatmapViewManager extends SimpleViewManager<QHeatmapView> {

    //
    // ---------------------------------------------------------------------------------------------------------------------------------
    // ---------------------------------被RN调用的方法, 根据react-native规定的规则, 属性采用set+属性 的函数名称
    //

    public static final String VIEW_NAME = "RCTHeatMapView";


    @ReactProp(name = "pointsInfo")
    public void setPointsInfo(QHeatmapView qHeatmapView, ReadableMap map) {
        // A null map, which React Native sends when pointsInfo is removed, is ignored, so the
        // heatmap keeps the points it already has.
        if (map == null) {
            return;
        }
        qHeatmapView.setPointsInfo(map);
    }

    /**
     * 渐变色数组
     */
    @ReactProp(name = "gradientColors")
    public void setGradientColors(QHeatmapView qHeatmapView, ReadableArray readableArray) {
        // Colors and start points arrive in separate setter calls, each when its own prop changes,
        // so the view receives them one at a time rather than as a pair.
        if (readableArray == null) {
            return;
        }
        qHeatmapView.setGradientColors(readableArray);
    }

    /**
     * 渐变色起始点数组
     */
    @ReactProp(name = "gradientStartPoints")
    public void setGradientStartPoints(QHeatmapView qHeatmapView, ReadableArray readableArray) {
        if (readableArray == null) {
            return;
        }
        qHeatmapView.setGradientStartPoints(readableArray);
    }

    @ReactProp(name = "radius")
    public void setRadius(QHeatmapView qHeatmapView, int radius) {
        // An unset radius is passed as 0, the int ReactProp default.
        qHeatmapView.setRadius(radius);
    }

    /**
     * Overrides the base manager's opacity prop, so the value goes to the heatmap's own setOpacity
     * rather than the default view handling; a removed prop resets it to 1 through defaultFloat.
     */
    @Override
    @ReactProp(name = "opacity", defaultFloat = 1f)
    public void setOpacity(QHeatmapView qHeatmapView, float opacity) {
        qHeatmapView.setOpacity(opacity);
    }

    //
    // ---------------------------------------------------------------------------------------------------------------------------------
    // ---------------------------------view的常规方法 (这里不用管)
    //

    @NonNull
    @Override
    protected QHeatmapView createViewInstance(@NonNull ThemedReactContext reactContext) {
        QHeatmapView qHeatmapView = null;	//1（百度）；2（google）；3（高德）
        // The map type is read from MapConfig in each branch at creation time, and the subclass
        // built then stays the view's class for its lifetime.
        if (MapConfig.getInstance(null).getMapType() == 1) {
            qHeatmapView = new BaiduHeatmapView(reactContext);
        } else if (MapConfig.getInstance(null).getMapType() == 2) {
            qHeatmapView = new GoogleHeatmapView(reactContext);
        } else if (MapConfig.getInstance(null).getMapType() == 3) {
            qHeatmapView = new AmapHeatmapView(reactContext);
        }
        return qHeatmapView;
    }

    @NonNull
    @Override
    public String getName() {
        // Returns VIEW_NAME, the component name the JS side must use to look up this native view.
        return VIEW_NAME;
    }
}
