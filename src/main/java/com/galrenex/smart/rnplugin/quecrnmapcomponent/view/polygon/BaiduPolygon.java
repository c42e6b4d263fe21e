/*
 * A polygon overlay for a Baidu map that keeps its points, fill, stroke and dotted flag in fields,
 * so they can be set before or after the polygon is shown. attachTo builds PolygonOptions from the
 * current fields and adds the overlay. The setters store their value and also push it to the live
 * polygon while one is attached. remove detaches the overlay and clears the reference, so setters
 * only store values until the next attachTo.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.polygon;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Polygon;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;
import OverlayApi.MapCallback;
import coordinate.MultiCoordinateLatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduPolygon extends QPolygon implements MapCallback<BaiduMap> {

    private Polygon polygon;
    /**
     * The options built by the last attachTo; they are kept after remove.
     */
    private PolygonOptions options;

    /**
     * fill color
     */
    private int fillColor = 0xAAFFFF00;

    /**
     * 坐标点-经纬度集合
     */
    private List<LatLng> points = new ArrayList<>();

    private int width = 5;
    private int color = 0xAA00FF00;

    /**
     * 虚线边框
     */
    private boolean dottedStroke;

    public BaiduPolygon(Context context) {
        super(context);
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public boolean isDottedStroke() {
        return dottedStroke;
    }

    /**
     * Updates the field and the stored options only. The field is what attachTo reads when it
     * builds new options.
     */
    public void setDottedStroke(boolean dottedStroke) {
        this.dottedStroke = dottedStroke;
        if (polygon != null && options != null) {
            options.dottedStroke(dottedStroke);
        }
    }

    public int getFillColor() {
        return fillColor;
    }

    @Override
    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        if (polygon != null) {
            this.polygon.setFillColor(fillColor);
        }
    }

    /**
     * A Baidu stroke holds width and color together, so a new Stroke is built with the current
     * color.
     */
    @Override
    public void setWidth(int width) {
        this.width = width;
        if (this.polygon != null) {
            this.polygon.setStroke(new Stroke(width, getColor()));
        }
    }

    public int getColor() {
        return color;
    }

    /**
     * Rebuilds the stroke with the stored width, for the same reason setWidth uses the stored
     * color.
     */
    @Override
    public void setColor(int color) {
        this.color = color;
        if (this.polygon != null) {
            this.polygon.setStroke(new Stroke(width, color));
        }
    }

    @Override
    public void setPoints(ReadableArray points) {
        // Each entry must be a map with numeric "latitude" and "longitude", in the coordinate type
        // from MapConfig; they are converted to Baidu coordinates. The new list replaces the old
        // one rather than appending; an empty array gives an empty list.
        List<LatLng> list = new ArrayList<>();
        LatLng latLng;
        ReadableMap map;
        for (int i = 0 ; i <  points.size() ; i++) {
            map = points.getMap(i);
            latLng = new MultiCoordinateLatLng(map.getDouble("latitude"),
                    map.getDouble("longitude"), MapConfig.getCoordinateType()).getBaiduLatLng();
            list.add(latLng);
        }
        this.points = list;
        if (this.polygon != null) {
            this.polygon.setPoints(list);
        }
    }

    /**
     * Reads the current fields, so values set before attaching apply here. Each call adds a new
     * overlay and replaces the held reference.
     */
    @Override
    public void attachTo(BaiduMap aMap) {
        options = new PolygonOptions()
                .points(getPoints()).fillColor(getFillColor())
                .dottedStroke(isDottedStroke())
                .stroke(new Stroke(width, getColor()));
        this.polygon = (Polygon) aMap.addOverlay(options);
    }

    @Override
    public void remove() {
        // Clearing the reference stops setters from touching the removed overlay and makes
        // getOverlayView return null.
        if (this.polygon != null) {
            this.polygon.remove();
            this.polygon = null;
        }
    }

    @Override
    public Object getOverlayView() {
        return this.polygon;
    }
}
