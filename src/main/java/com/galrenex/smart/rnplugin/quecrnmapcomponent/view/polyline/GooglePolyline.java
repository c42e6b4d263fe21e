/*
 * Draws a polyline on a Google map for the RN polyline view. Each setter keeps its value and also
 * updates the line while it is on the map. attachTo creates the line from the kept values, and
 * remove takes it off the map and clears the reference. Unlike the AMap and Baidu lines, it has no
 * dotted setting.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.polyline;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;
import java.util.List;

import OverlayApi.MapCallback;

/**
 * A polyline on the GoogleMap map. Values set before it is drawn are kept and used when it is added.
 */
public class GooglePolyline extends QPolyline implements MapCallback<GoogleMap> {
    /**
     * Null until attachTo and again after remove, so setters then only store their values.
     */
    private Polyline line;
    private List<LatLng> points = new ArrayList<>();
    private int color = 0xAA00FF00;
    private int width = 5;

    public GooglePolyline(Context context) {
        super(context);
    }

    @Override
    public void attachTo(GoogleMap map) {
        line = map.addPolyline(new PolylineOptions().addAll(points).color(color).width(width));
    }

    @Override
    public void remove() {
        // Does nothing before attachTo or after an earlier remove.
        if (line != null) {
            line.remove();
            line = null;
        }
    }

    @Override
    public Object getOverlayView() {
        return line;
    }

    @Override
    public void setPoints(ReadableArray array) {
        List<LatLng> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            ReadableMap map = array.getMap(i);
            // No coordinate conversion: the values go into Google's LatLng unchanged, unlike the
            // AMap and Baidu lines.
            list.add(new LatLng(map.getDouble("latitude"), map.getDouble("longitude")));
        }
        points = list;
        if (line != null) line.setPoints(list);
    }

    @Override
    public void setColor(int color) {
        this.color = color;
        if (line != null) line.setColor(color);
    }

    @Override
    public void setLineWidth(int width) {
        this.width = width;
        if (line != null) line.setWidth(width);
    }
}
