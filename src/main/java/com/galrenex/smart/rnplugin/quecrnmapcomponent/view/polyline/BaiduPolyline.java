/*
 * Draws a polyline on a Baidu map for the RN polyline view. Each setter keeps its value and also
 * updates the line while it is on the map. attachTo creates the line from the kept values, and
 * remove takes it off the map and clears the reference. Points are converted from the configured
 * coordinate type to Baidu's.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.polyline;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;

import java.util.ArrayList;
import java.util.List;

import OverlayApi.MapCallback;
import coordinate.MultiCoordinateLatLng;

/**
 * A polyline on the BaiduMap map. Values set before it is drawn are kept and used when it is added.
 */
public class BaiduPolyline extends QPolyline implements MapCallback<BaiduMap> {
    /**
     * Null until attachTo and again after remove, so setters then only store their values.
     */
    private Polyline line;
    private List<LatLng> points = new ArrayList<>();
    private int color = 0xAA00FF00;
    private int width = 5;
    /**
     * False by default, which gives a solid line.
     */
    private boolean dotted;

    public BaiduPolyline(Context context) {
        super(context);
    }

    @Override
    public void attachTo(BaiduMap map) {
        // addOverlay returns the SDK's general Overlay type, so the result is cast back to
        // Polyline.
        line = (Polyline) map.addOverlay(new PolylineOptions().points(points).color(color).width(width).dottedLine(dotted));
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
            // Read in the configured coordinate type and converted to Baidu's; an empty array
            // clears the stored points.
            list.add(new MultiCoordinateLatLng(map.getDouble("latitude"), map.getDouble("longitude"), MapConfig.getCoordinateType()).getBaiduLatLng());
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

    /**
     * Not declared in QPolyline; the Google line has no such setter.
     */
    public void setDottedLine(boolean dotted) {
        this.dotted = dotted;
        if (line != null) line.setDottedLine(dotted);
    }
}
