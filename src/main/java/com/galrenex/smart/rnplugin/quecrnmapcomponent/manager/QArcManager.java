/*
 * Bridges a React Native arc component, registered as RCTArcView, to a map-provider-specific QArc
 * view. createViewInstance picks the Baidu or Amap implementation from the map type held by
 * MapConfig. React Native then calls the @ReactProp setters whenever the matching JS prop changes,
 * and each setter forwards the value to the view after a basic check.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.manager;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.arc.AmapArc;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.arc.BaiduArc;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.arc.QArc;

/**
 * describe:
 * manager-viewgroup管理者
 *
 */
public class QArcManager extends SimpleViewManager<QArc> {

    //
    // ---------------------------------------------------------------------------------------------------------------------------------
    // ---------------------------------被RN调用的方法, 根据react-native规定的规则, 属性采用set+属性 的函数名称
    //

    @ReactProp(name = "points")
    public void setPoints(QArc qArc, ReadableArray readableArray) {
        // An arc is defined by exactly three points. An array of 2 or 4 entries, or null from a
        // removed prop, is dropped, and the view keeps its previous points.
        if (readableArray == null || readableArray.size() != 3) {
            return;
        }
        qArc.setPoints(readableArray);
    }

    @ReactProp(name = "color")
    public void setColor(QArc qArc, String color) {
        if (color == null) {
            return;
        }
        // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB or a named color, and throws
        // IllegalArgumentException on anything else.
        qArc.setColor(Color.parseColor(color));
    }

    @ReactProp(name = "width")
    public void setWidth(QArc qArc, int width) {
        // A removed width prop arrives as 0, the default for an int ReactProp.
        qArc.setWidth(width);
    }


    //
    // ---------------------------------------------------------------------------------------------------------------------------------
    // ---------------------------------view的常规方法 (这里不用管)
    //


    @NonNull
    @Override
    protected QArc createViewInstance(@NonNull ThemedReactContext reactContext) {
        QArc qArc = null;
        // Map type 1 yields the Baidu arc and 3 the Amap arc; the type is read from MapConfig each
        // time a view is created.
        if (MapConfig.getInstance(null).getMapType() == 1) {
            qArc = new BaiduArc(reactContext);
        } else if (MapConfig.getInstance(null).getMapType() == 3) {
            qArc = new AmapArc(reactContext);
        }
        return qArc;
    }

    @NonNull
    @Override
    public String getName() {
        return "RCTArcView";
    }

}
