/*
 * Exposes a map marker to React Native as RCTMarkerView, with a Baidu, Google or Amap QMarker
 * picked from MapConfig's map type when each view is made. React Native calls the @ReactProp
 * setters as JS props change. Most of them forward straight to the marker, while several apply
 * only when the marker is the Baidu variant and are otherwise ignored. Because this is a view
 * group manager, JS children reach addView, which links an info window child of the matching
 * provider to its marker.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.manager;

import android.view.View;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.infowindow.AmapInfoWindow;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.infowindow.BaiduInfoWindow;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.infowindow.GoogleInfoWindow;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.marker.AmapMarker;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.marker.BaiduMarker;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.marker.GoogleMarker;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.marker.QMarker;

/**
 * describe:
 * manager-viewgroup管理者
 *
 */
public class QMarkerManager extends ViewGroupManager<QMarker> {

    //
    // ---------------------------------------------------------------------------------------------------------------------------------
    // ---------------------------------被RN调用的方法, 根据react-native规定的规则, 属性采用set+属性 的函数名称
    //

    /**
     * 标记是否激活（被选中）
     */
    @ReactProp(name = "active")
    public void setActive(QMarker qMarker, boolean active) {
        // The flag goes to two separate setters, in this order, each time the prop changes.
        qMarker.setActive(active);
        qMarker.setPropActive(active);
    }

    /**
     * 透明度
     */
    @ReactProp(name = "alpha")
    public void setAlpha(QMarker qMarker, float alpha) {
        // A removed alpha prop is passed as 0, the float ReactProp default, since no defaultFloat
        // is set here.
        qMarker.setAlpha(alpha);
    }

    @ReactProp(name = "anchor")
    public void setAnchor(QMarker qMarker, ReadableMap map) {
        // A null or empty map is skipped; x and y are narrowed from double to float before being
        // applied.
        if (map == null || map.toHashMap().size() <= 0) {
            return;
        }
        qMarker.setAnchor((float) map.getDouble("x"), (float) map.getDouble("y"));
    }


    /**
     * Baidu only 是否可点击
     */
    @ReactProp(name = "clickable")
    public void setClickable(QMarker qMarker, boolean clickable) {
        // The check is made on the shared QMarker type, and setMarkerClickable is called only for
        // a Baidu marker; other providers ignore the prop.
        if (qMarker instanceof BaiduMarker) {
            qMarker.setMarkerClickable(clickable);
        }
    }

    /**
     * 是否可以拖动
     */
    @ReactProp(name = "draggable")
    public void setDraggable(QMarker qMarker, boolean draggable) {
        qMarker.setDraggable(draggable);
    }

    /**
     * 标记是否是个平面类型
     */
    @ReactProp(name = "flat")
    public void setFlat(QMarker qMarker, boolean flat) {
        qMarker.setFlat(flat);
    }

    /**
     * 设置点击地图时是否隐藏Marker的InfoWindow
     */
    @ReactProp(name = "hideInfoWindowWhenTapOnMap")
    public void setHideInfoWindowWhenTapOnMap(QMarker qMarker, boolean hide) {
        qMarker.setHideInfoWindowWhenTapOnMap(hide);
    }

    /**
     * 设置点击其他Marker时是否隐藏当前Marker的InfoWindow
     */
    @ReactProp(name = "hideInfoWindowWhenTapOnMarker")
    public void setHideInfoWindowWhenTapOnMarker(QMarker qMarker, boolean hideInfoWindowWhenTapOnMarker) {
        qMarker.setHideInfoWindowWhenTapOnMarker(hideInfoWindowWhenTapOnMarker);
    }

    @ReactProp(name = "icon")
    public void setIcon(QMarker qMarker, ReadableMap map) {
        // When the prop is removed, icon arrives as null and the marker keeps its current icon.
        if (map == null) return;
        // The uri is applied first. A height key, if present, is then applied only to a Baidu
        // marker.
        qMarker.setIcon(map.getString("uri"));
        if (map.hasKey("height")) {
            if (qMarker instanceof BaiduMarker) {
                ((BaiduMarker) qMarker).setIconHeight(map.getInt("height"));
            }
        }
    }

    @ReactProp(name = "infoWindowYOffset")
    public void setInfoWindowYOffset(QMarker qMarker, int yOffset) {
        qMarker.setInfoWindowYOffset(yOffset);
    }

    @ReactProp(name = "infoWindowMinHeight")
    public void setInfoWindowMinHeight(QMarker qMarker, int minHeight) {
        // Minimum info window height, like the minimum width and text size below, is a Baidu-only
        // setting.
        if (qMarker instanceof BaiduMarker) {
            ((BaiduMarker) qMarker).setInfoWindowMinHeight(minHeight);
        }
    }

    @ReactProp(name = "infoWindowMinWidth")
    public void setInfoWindowMinWidth(QMarker qMarker, int minWidth) {
        if (qMarker instanceof BaiduMarker) {
            ((BaiduMarker) qMarker).setInfoWindowMinWidth(minWidth);
        }
    }

    @ReactProp(name = "infoWindowTextSize")
    public void setInfoWindowTextSize(QMarker qMarker, int textSize) {
        if (qMarker instanceof BaiduMarker) {
            ((BaiduMarker) qMarker).setInfoWindowTextSize(textSize);
        }
    }

    @ReactProp(name = "location")
    public void setLocation(QMarker qMarker, ReadableMap map) {
        // A null or empty map leaves the marker where it is; otherwise latitude and longitude are
        // read as doubles and set together.
        if (map == null || map.toHashMap().size() <= 0) return;

        double latitude = map.getDouble("latitude");
        double longitude = map.getDouble("longitude");
        qMarker.setPosition(latitude, longitude);
    }

    /**
     * Baidu only 是否开启 Marker 覆盖物近大远小效果
     */
    @ReactProp(name = "perspective")
    public void setPerspective(QMarker qMarker, boolean perspective) {
        if (qMarker instanceof BaiduMarker) {
            ((BaiduMarker) qMarker).setPerspective(perspective);
        }
    }

    /**
     * 旋转角度参数设置
     */
    @ReactProp(name = "rotate")
    public void setRotate(QMarker qMarker, float rotate) {
        // An unset rotate prop arrives as 0.
        qMarker.setRotate(rotate);
    }

    /**
     * 缩放比例
     */
    @ReactProp(defaultFloat = 1f, name = "scale")
    public void setScale(QMarker qMarker, float scale) {
        // Only the Baidu marker takes a scale; removing the prop passes 1 through defaultFloat.
        if (qMarker instanceof BaiduMarker) {
            ((BaiduMarker) qMarker).setScale(scale);
        }
    }

    @ReactProp(name = "title")
    public void setTitle(QMarker qMarker, String title) {
        // A removed title arrives as null and is passed on unchanged.
        qMarker.setTitle(title);
    }

    @ReactProp(name = "zIndex")
    public void setZIndex(QMarker qMarker, int zIndex) {
        qMarker.setZIndex(zIndex);
    }


    //
    // ---------------------------------------------------------------------------------------------------------------------------------
    // ---------------------------------view的常规方法 (这里不用管)
    //


    @Override
    protected QMarker createViewInstance(ThemedReactContext reactContext) {
        QMarker qMarker = null;
        // Types 1, 2 and 3 select the Baidu, Google and Amap marker; MapConfig is read again in
        // each branch.
        if (MapConfig.getInstance(null).getMapType() == 1) {
            qMarker = new BaiduMarker(reactContext);
        } else if (MapConfig.getInstance(null).getMapType() == 2) {
            qMarker = new GoogleMarker(reactContext);
        } else if (MapConfig.getInstance(null).getMapType() == 3) {
            qMarker = new AmapMarker(reactContext);
        }
        return qMarker;
    }

    @NonNull
    @Override
    public String getName() {
        // Component name the JS side uses to look up this native view.
        return "RCTMarkerView";
    }

    @Override
    public void addView(QMarker parent, View child, int index) {
        // The child is first added as an ordinary view. It is registered as the info window only
        // when its class matches the parent's provider, so a Google window under a Baidu marker,
        // or any other child, stays a plain child.
        super.addView(parent, child, index);
        if (parent instanceof GoogleMarker) {
            if (child instanceof GoogleInfoWindow) {
                ((GoogleMarker) parent).setInfoWindowView((GoogleInfoWindow) child);
            }
        } else if (parent instanceof BaiduMarker) {
            if (child instanceof BaiduInfoWindow) {
                ((BaiduMarker) parent).setInfoWindowView((BaiduInfoWindow) child);
            }
        } else if (parent instanceof AmapMarker) {
            if (child instanceof AmapInfoWindow) {
                ((AmapMarker) parent).setInfoWindowView((AmapInfoWindow) child);
            }
        }
    }

}
