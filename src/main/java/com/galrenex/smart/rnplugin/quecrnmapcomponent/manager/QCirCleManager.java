/*
 * Exposes a map circle to React Native as RCTCircleView, creating a Baidu, Google or Amap QCircle
 * according to MapConfig's map type. React Native calls each @ReactProp setter when its JS prop
 * changes. The setters drop null values, convert color strings to packed ints and pass center,
 * radius, stroke and fill settings straight to the view, with dotted stroke applied only to the
 * Baidu variant.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.manager;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.circle.AmapCircle;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.circle.BaiduCircle;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.circle.GoogleCircle;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.circle.QCircle;

/**
 * describe:
 * manager-viewgroup管理者
 *
 */
public class QCirCleManager extends SimpleViewManager<QCircle> {

    //
    // ---------------------------------------------------------------------------------------------------------------------------------
    // ---------------------------------被RN调用的方法, 根据react-native规定的规则, 属性采用set+属性 的函数名称
    //


    @ReactProp(name = "circleCenter")
    public void setCircleCenter(QCircle qCircle, ReadableMap map) {
        // The map must hold at least two entries before latitude and longitude are read. For
        // example, {latitude: 31.2} alone is ignored, and the circle keeps its old center.
        if (map == null || map.toHashMap().size() <= 1) {
            return;
        }
        double latitude = map.getDouble("latitude");
        double longitude = map.getDouble("longitude");
        qCircle.setCenter(latitude, longitude);
    }

    @ReactProp(name = "radius")
    public void setRadius(QCircle qCircle, int r) {
        // An unset radius arrives as 0, the int ReactProp default.
        qCircle.setRadius(r);
    }

    @ReactProp(name = "color")
    public void setColor(QCircle qCircle, String color) {
        if (color == null) {
            return;
        }
        // parseColor takes strings such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on an unknown format; fillColor below is parsed the same way.
        qCircle.setColor(Color.parseColor(color));
    }

    @ReactProp(name = "fillColor")
    public void setFillColor(QCircle qCircle, String color) {
        if (color == null) {
            return;
        }
        qCircle.setFillColor(Color.parseColor(color));
    }

    @ReactProp(name = "width")
    public void setWidth(QCircle qCircle, int width) {
        qCircle.setLineWidth(width);
    }

    @ReactProp(name = "dottedStroke")
    public void setDottedStroke(QCircle qCircle, boolean dottedStroke) {
        // Only the Baidu circle takes a dotted stroke; on Google or Amap circles the prop is
        // accepted and ignored.
        if (qCircle instanceof BaiduCircle) {
            ((BaiduCircle) qCircle).setDottedStroke(dottedStroke);
        }
    }

    //
    // ---------------------------------------------------------------------------------------------------------------------------------
    // ---------------------------------view的常规方法 (这里不用管)
    //

    @NonNull
    @Override
    protected QCircle createViewInstance(@NonNull ThemedReactContext reactContext) {
        QCircle qCircle = null;
        // Types 1, 2 and 3 select the Baidu, Google and Amap circle; MapConfig is queried again in
        // each branch.
        if (MapConfig.getInstance(null).getMapType() == 1) {
            qCircle = new BaiduCircle(reactContext);
        } else if (MapConfig.getInstance(null).getMapType() == 2) {
            qCircle = new GoogleCircle(reactContext);
        } else if (MapConfig.getInstance(null).getMapType() == 3) {
            qCircle = new AmapCircle(reactContext);
        }
        return qCircle;
    }

    @NonNull
    @Override
    public String getName() {
        return "RCTCircleView";
    }

}
