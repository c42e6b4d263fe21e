/*
 * Draws a polygon on an AMap map for the RN polygon view. Each setter stores its value and, if the
 * polygon is already on the map, updates it there as well. attachTo builds the polygon from the
 * stored values. remove takes it off the map and clears the reference, so later setters only store
 * values until attachTo runs again.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.polygon;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;

import java.util.ArrayList;
import java.util.List;

import OverlayApi.MapCallback;
import coordinate.MultiCoordinateLatLng;

/**
 * A polygon on AMap. Values set before it is drawn are kept and used when it is added.
 */
public class AmapPolygon extends QPolygon implements MapCallback<AMap> {
    /**
     * Null before attachTo and after remove; getOverlayView returns it as it is.
     */
    private Polygon polygon;
    /**
     * Already in AMap coordinates, because setPoints converts them.
     */
    private List<LatLng> points = new ArrayList<>();
    private int fillColor = 0xAAFFFF00;
    private int strokeColor = 0xAA00FF00;
    private int strokeWidth = 5;

    public AmapPolygon(Context context) {
        super(context);
    }

    @Override
    public void attachTo(AMap aMap) {
        polygon = aMap.addPolygon(new PolygonOptions().addAll(points).fillColor(fillColor)
                .strokeColor(strokeColor).strokeWidth(strokeWidth));
    }

    @Override
    public void remove() {
        // Does nothing before attachTo or after an earlier remove.
        if (polygon != null) {
            polygon.remove();
            polygon = null;
        }
    }

    @Override
    public Object getOverlayView() {
        return polygon;
    }

    @Override
    public void setPoints(ReadableArray array) {
        List<LatLng> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            ReadableMap map = array.getMap(i);
            // Each {latitude, longitude} is read in the configured coordinate type and converted
            // to AMap's; an empty array gives an empty list.
            list.add(new MultiCoordinateLatLng(map.getDouble("latitude"), map.getDouble("longitude"), MapConfig.getCoordinateType()).getAmapLatLng());
        }
        points = list;
        if (polygon != null) polygon.setPoints(list);
    }

    @Override
    public void setColor(int color) {
        // The JS colour prop sets the outline; the fill has its own setter.
        strokeColor = color;
        if (polygon != null) polygon.setStrokeColor(color);
    }

    @Override
    public void setFillColor(int color) {
        fillColor = color;
        if (polygon != null) polygon.setFillColor(color);
    }

    @Override
    public void setWidth(int width) {
        strokeWidth = width;
        if (polygon != null) polygon.setStrokeWidth(width);
    }
}
