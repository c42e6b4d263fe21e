/*
 * The Google Maps version of the polygon overlay, with the same life cycle: fields hold the
 * points, fill and stroke, attachTo adds a polygon built from them, setters update the live
 * polygon when one is attached, and remove detaches it. Unlike the Baidu version, points are used
 * as given with no coordinate conversion, and stroke width and color are set separately.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.polygon;

import android.content.Context;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import OverlayApi.MapCallback;

import java.util.ArrayList;
import java.util.List;

public class GooglePolygon extends QPolygon implements MapCallback<GoogleMap> {

    /**
     * Null until attachTo and again after remove; setters check it before touching the map.
     */
    private Polygon polygon;
    private int fillColor = 0xAAFFFF00;

    private List<LatLng> points = new ArrayList<>();

    /**
     * 边框宽度
     */
    private int strokeWidth = 5;

    /**
     * 边框颜色
     */
    private int strokeColor = 0xAA00FF00;

    public GooglePolygon(Context context) {
        super(context);
    }

    /**
     * Uses the current field values, so settings made before attaching take effect here; each call
     * adds a new polygon and replaces the reference.
     */
    @Override
    public void attachTo(GoogleMap googleMap) {
        this.polygon = googleMap.addPolygon(new PolygonOptions()
                .addAll(getPoints())
                .strokeColor(getStrokeColor())
                .strokeWidth(getStrokeWidth())
                .fillColor(getFillColor()));
    }

    @Override
    public void remove() {
        // Clearing the reference makes later setters only store values and makes getOverlayView
        // return null.
        if (this.polygon != null) {
            this.polygon.remove();
            this.polygon = null;
        }
    }

    @Override
    public Object getOverlayView() {
        return this.polygon;
    }

    @Override
    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        if (this.polygon != null) {
            this.polygon.setFillColor(fillColor);
        }
    }

    /**
     * Google polygons take stroke width apart from color, so no combined stroke is rebuilt.
     */
    @Override
    public void setWidth(int width) {
        this.strokeWidth = width;
        if (this.polygon != null) {
            this.polygon.setStrokeWidth(width);
        }
    }

    @Override
    public void setColor(int color) {
        this.strokeColor = color;
        if (this.polygon != null) {
            this.polygon.setStrokeColor(color);
        }
    }

    @Override
    public void setPoints(ReadableArray points) {
        List<LatLng> list = new ArrayList<>();
        LatLng latLng;
        ReadableMap map;
        for (int i = 0 ; i <  points.size() ; i++) {
            map = points.getMap(i);
            latLng = new LatLng(map.getDouble("latitude"),
                    map.getDouble("longitude"));
            list.add(latLng);
        }
        this.points = list;
        if (this.polygon != null) {
            this.polygon.setPoints(list);
        }
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

}
