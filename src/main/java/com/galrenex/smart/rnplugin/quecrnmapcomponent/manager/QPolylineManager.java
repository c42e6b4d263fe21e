/*
 * Maps the RCTPolylineView React Native component onto a provider-specific QPolyline chosen from
 * MapConfig's map type at creation. Points, color and line width are forwarded for every provider
 * after null and length checks. The dotted-line flag reaches only the Baidu and Amap variants.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.manager;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.polyline.AmapPolyline;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.polyline.BaiduPolyline;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.polyline.GooglePolyline;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.polyline.QPolyline;

/**
 * describe:
 * manager-viewgroup管理者
 *
 */
public class QPolylineManager extends SimpleViewManager<QPolyline> {

    //
    // ---------------------------------------------------------------------------------------------------------------------------------
    // ---------------------------------被RN调用的方法, 根据react-native规定的规则, 属性采用set+属性 的函数名称
    //


    @ReactProp(name = "points")
    public void setPoints(QPolyline qPolyline, ReadableArray readableArray) {
        // A line needs at least two points. A single point, an empty array or null from a removed
        // prop leaves the previous points in place.
        if (readableArray == null || readableArray.size() < 2) {
            return;
        }
        qPolyline.setPoints(readableArray);
    }

    @ReactProp(name = "color")
    public void setColor(QPolyline qPolyline, String color) {
        if (color == null) {
            return;
        }
        // Color strings such as #FF0000 become a packed ARGB int; an unreadable string makes
        // parseColor throw IllegalArgumentException.
        qPolyline.setColor(Color.parseColor(color));
    }

    @ReactProp(name = "width")
    public void setWidth(QPolyline qPolyline, int width) {
        // Width goes to the view's setLineWidth; a removed prop sends 0.
        qPolyline.setLineWidth(width);
    }

    @ReactProp(name = "dottedLine")
    public void setDottedLine(QPolyline qPolyline, boolean dottedLine) {
        // Baidu and Amap polylines each have their own setDottedLine, so the view is cast to
        // whichever matches; a Google polyline ignores the flag.
        if (qPolyline instanceof BaiduPolyline) {
            ((BaiduPolyline) qPolyline).setDottedLine(dottedLine);
        } else if (qPolyline instanceof AmapPolyline) {
            ((AmapPolyline) qPolyline).setDottedLine(dottedLine);
        }
    }


    //
    // ---------------------------------------------------------------------------------------------------------------------------------
    // ---------------------------------view的常规方法 (这里不用管)
    //


    @NonNull
    @Override
    protected QPolyline createViewInstance(@NonNull ThemedReactContext reactContext) {
        QPolyline qPolyline = null;
        // Types 1, 2 and 3 produce Baidu, Google and Amap polylines respectively.
        if (MapConfig.getInstance(null).getMapType() == 1) {
            qPolyline = new BaiduPolyline(reactContext);
        } else if (MapConfig.getInstance(null).getMapType() == 2) {
            qPolyline = new GooglePolyline(reactContext);
        } else if (MapConfig.getInstance(null).getMapType() == 3) {
            qPolyline = new AmapPolyline(reactContext);
        }
        return qPolyline;
    }

    @NonNull
    @Override
    public String getName() {
        return "RCTPolylineView";
    }

}
