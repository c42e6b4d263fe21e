/*
 * Keeps a Baidu map circle overlay in step with center, radius, fill, stroke and dotted-stroke
 * settings. Each value is held in a field so it can be set before attaching. attachTo builds the
 * circle from the getters and casts the overlay that the map returns. Setters store the value and
 * apply it only while a circle exists, and remove clears the circle so later setters just store.
 * Stroke width and color travel together in one Stroke object, so changing either one rebuilds the
 * whole stroke.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.circle;

import OverlayApi.MapCallback;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Circle;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;

import coordinate.MultiCoordinateLatLng;

public class BaiduCircle extends QCircle implements MapCallback<BaiduMap> {
    private LatLng center;
    private int radius;
    private int fillColor = 0xaaFF0000;
    private int color = 0xaaFF0000;
    private int lineWidth = 4;
    /**
     * Solid stroke by default; setDottedStroke is not part of QCircle, so it is reached only
     * through this class.
     */
    private boolean dottedStroke;
    private Circle circle;

    public BaiduCircle(Context context) {
        super(context);
    }

    @Override
    public void attachTo(BaiduMap baiduMap) {
        circle = (Circle) baiduMap
                .addOverlay(new CircleOptions().center(getCenter()).radius(getRadius()).fillColor(getFillColor())
                        .dottedStroke(isDottedStroke())
                        .stroke(new Stroke(getLineWidth(), getColor())));
    }

    public LatLng getCenter() {
        return center;
    }

    public int getColor() {
        return color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public Object getOverlayView() {
        return circle;
    }

    public int getRadius() {
        return radius;
    }

    /**
     * 设置圆心坐标
     */
    @Override
    public void setCenter(double lat, double lng) {
        // Coordinates are read in the coordinate type from MapConfig and converted to Baidu
        // coordinates.
        this.center = new MultiCoordinateLatLng(lat, lng, MapConfig.getCoordinateType()).getBaiduLatLng();
        if (circle != null) {
            circle.setCenter(center);
        }
    }

    /**
     * 移除圆形覆盖物
     */
    @Override
    public void remove() {
        if (circle != null) {
            circle.remove();
            circle = null;
        }
    }

    public boolean isDottedStroke() {
        return dottedStroke;
    }

    @Override
    public void setColor(int color) {
        this.color = color;
        if (circle != null) {
            // The stroke is rebuilt with the stored width, since one Stroke carries both the width
            // and the color.
            circle.setStroke(new Stroke(getLineWidth(), color));
        }
    }

    /**
     * Applied to a live circle at once; otherwise the next attachTo picks it up.
     */
    public void setDottedStroke(boolean dottedStroke) {
        this.dottedStroke = dottedStroke;
        if (circle != null) {
            circle.setDottedStroke(dottedStroke);
        }
    }

    @Override
    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        if (circle != null) {
            circle.setFillColor(fillColor);
        }
    }

    @Override
    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        if (circle != null) {
            // Rebuilt with the stored color, so changing the width keeps the current color.
            circle.setStroke(new Stroke(lineWidth, getColor()));
        }
    }

    @Override
    public void setRadius(int radius) {
        this.radius = radius;
        if (circle != null) {
            circle.setRadius(this.radius);
        }
    }
}
