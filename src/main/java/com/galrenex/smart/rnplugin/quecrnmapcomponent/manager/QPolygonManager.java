/*
 * Connects the RCTPolygonView React Native component to a Baidu, Google or Amap QPolygon built
 * according to MapConfig's map type. The prop setters guard against null or too-short input,
 * convert color strings with Color.parseColor and hand outline color, fill color and width to the
 * view. Dotted stroke is supported only by Baidu.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.manager;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.polygon.AmapPolygon;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.polygon.BaiduPolygon;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.polygon.GooglePolygon;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.polygon.QPolygon;

/**
 * describe: 多边形管理着
 * manager-viewgroup管理者
 *
 */
public class QPolygonManager extends SimpleViewManager<QPolygon> {

    //
    // ---------------------------------------------------------------------------------------------------------------------------------
    // ---------------------------------被RN调用的方法, 根据react-native规定的规则, 属性采用set+属性 的函数名称
    //


    @ReactProp(name = "points")
    public void setPoints(QPolygon qPolygon, ReadableArray readableArray) {
        // A polygon needs at least three vertices. An array of 0 to 2 points, or null from a
        // removed prop, is ignored, and the earlier points remain.
        if (readableArray == null || readableArray.size() < 3) {
            return;
        }
        qPolygon.setPoints(readableArray);
    }

    @ReactProp(name = "color")
    public void setColor(QPolygon qPolygon, String color) {
        if (color == null) {
            return;
        }
        // parseColor throws IllegalArgumentException for a string it cannot read, such as a hex
        // value missing its leading #.
        qPolygon.setColor(Color.parseColor(color));
    }

    @ReactProp(name = "fillColor")
    public void setFillColor(QPolygon qPolygon, String color) {
        if (color == null) {
            return;
        }
        qPolygon.setFillColor(Color.parseColor(color));
    }

    @ReactProp(name = "width")
    public void setWidth(QPolygon qPolygon, int width) {
        // A removed width is passed as 0.
        qPolygon.setWidth(width);
    }

    @ReactProp(name = "dottedStroke")
    public void setDottedStroke(QPolygon qPolygon, boolean dottedStroke) {
        // The dotted stroke is applied to a Baidu polygon only; Google and Amap polygons ignore
        // it.
        if (qPolygon instanceof BaiduPolygon) {
            ((BaiduPolygon) qPolygon).setDottedStroke(dottedStroke);
        }
    }


    //
    // ---------------------------------------------------------------------------------------------------------------------------------
    // ---------------------------------view的常规方法 (这里不用管)
    //


    @NonNull
    @Override
    protected QPolygon createViewInstance(@NonNull ThemedReactContext reactContext) {
        QPolygon qPolygon = null;
        // Map types 1, 2 and 3 give Baidu, Google and Amap polygons respectively.
        if (MapConfig.getInstance(null).getMapType() == 1) {
            qPolygon = new BaiduPolygon(reactContext);
        } else if (MapConfig.getInstance(null).getMapType() == 2) {
            qPolygon = new GooglePolygon(reactContext);
        } else if (MapConfig.getInstance(null).getMapType() == 3) {
            qPolygon = new AmapPolygon(reactContext);
        }
        return qPolygon;
    }

    @NonNull
    @Override
    public String getName() {
        return "RCTPolygonView";
    }

}
