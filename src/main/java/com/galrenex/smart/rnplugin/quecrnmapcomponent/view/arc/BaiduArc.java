/*
 * Keeps a Baidu map arc overlay in step with color, width and points set through QArc. The values
 * live in fields so they can be set before attaching, and attachTo adds an arc built from them.
 * Setters update their field and push the change to the arc only while one exists. remove clears
 * the arc, so later setters just store values. No map reference is kept, because new points are
 * applied to the existing arc rather than by adding a new one.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.arc;

import OverlayApi.MapCallback;

import android.content.Context;

import com.baidu.mapapi.map.Arc;
import com.baidu.mapapi.map.ArcOptions;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;

import java.util.ArrayList;
import java.util.List;

import coordinate.MultiCoordinateLatLng;

public class BaiduArc extends QArc implements  MapCallback<BaiduMap>{
    private Arc arc ;
    private int width = 4;
    /**
     * Stroke color used until setColor changes it.
     */
    private int color= 0xaaFF0000;
    private LatLng firstPoint;
    private LatLng secondPoint;
    private LatLng thirdPoint;

    public BaiduArc(Context context) {
        super(context);
    }

    public int getColor() {
        return color;
    }

    public Object getOverlayView() {
        return arc;
    }

    private List<LatLng> points;
    public List<LatLng> getPoints(){
        return points;
    }


    @Override
    public void attachTo(BaiduMap baiduMap) {
        // addOverlay returns a general overlay, so the result is cast to Arc; the points are
        // whatever setPoints last stored.
        arc= (Arc) baiduMap
                .addOverlay(new ArcOptions().color(color).width(width).points(firstPoint ,secondPoint,thirdPoint)
                );
    }

    @Override
    public void setPoints(ReadableArray pointsJson) {
        // Needs at least three points, or get throws; only the first three are drawn. Coordinates
        // are converted from the coordinate type in MapConfig to Baidu coordinates.
        List<LatLng> list = new ArrayList<>();
        for (int i = 0; i < pointsJson.size(); i++) {
            ReadableMap readableMap = pointsJson.getMap(i);
            double latitude = readableMap.getDouble("latitude");
            double longitude = readableMap.getDouble("longitude");
            list.add(new MultiCoordinateLatLng(latitude, longitude, MapConfig.getCoordinateType()).getBaiduLatLng());
        }
        points = list;
        firstPoint = list.get(0);
        secondPoint = list.get(1);
        thirdPoint = list.get(2);
        if (arc != null){
           // The live arc takes the new points in place and keeps its color and width.
           arc.setPoints(firstPoint, secondPoint, thirdPoint);
        }
    }

    @Override
    public void setColor(int color) {
        this.color = color;
        if (arc != null)
            arc.setColor(color);
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
        if (arc != null){
            arc.setWidth(width);
        }
    }

    @Override
    public void remove() {
        if (arc != null){
            arc.remove();
            arc = null;
        }
    }
}
