/*
 * Keeps an AMap arc overlay in step with color, width and points set through QArc. The values are
 * stored in fields so they can be set before any map exists. attachTo then adds an arc built from
 * whatever is stored at that moment and keeps the map for later rebuilds. Each setter updates its
 * field and applies the change only while an arc exists. After remove clears the arc, setters only
 * store values until the next attachTo.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.arc;

import OverlayApi.MapCallback;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Arc;
import com.amap.api.maps.model.ArcOptions;
import com.amap.api.maps.model.LatLng;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;
import coordinate.MultiCoordinateLatLng;

import java.util.ArrayList;
import java.util.List;

public class AmapArc extends QArc implements MapCallback<AMap> {
    private Arc arc ;
    private int width = 4;
    /**
     * Stroke color used for the arc until setColor changes it.
     */
    private int color= 0xaaFF0000;
    private LatLng firstPoint;
    private LatLng secondPoint;
    private LatLng thirdPoint;

    private AMap map;

    public AmapArc(Context context) {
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
    public void attachTo(AMap aMap) {
        map = aMap;
        arc = map
                .addArc(new ArcOptions().strokeColor(color).strokeWidth(width).point(firstPoint ,secondPoint,thirdPoint)
                );
    }

    @Override
    public void remove() {
        if (arc != null){
            arc.remove();
            arc = null;
        }
    }

    @Override
    public void setColor(int color) {
        this.color = color;
        if (arc != null)
            arc.setStrokeColor(color);
    }

    @Override
    public void setPoints(ReadableArray pointsJson) {
        List<LatLng> list = new ArrayList<>();
        for (int i = 0; i < pointsJson.size(); i++) {
            ReadableMap readableMap = pointsJson.getMap(i);
            double latitude = readableMap.getDouble("latitude");
            double longitude = readableMap.getDouble("longitude");
            // Each point is read in the coordinate type from MapConfig and converted to AMap
            // coordinates.
            list.add(new MultiCoordinateLatLng(latitude, longitude, MapConfig.getCoordinateType()).getAmapLatLng());
        }
        points = list;
        // At least three entries are required, or get throws IndexOutOfBoundsException; entries
        // past the third stay in points but are not drawn.
        firstPoint = list.get(0);
        secondPoint = list.get(1);
        thirdPoint = list.get(2);
        // The arc is replaced rather than edited: the old one is removed and a new one is added
        // with the current color and width. map is only set by attachTo, so nothing is redrawn
        // before that.
        if (arc != null && map!=null){
            arc.remove();
            ArcOptions points = new ArcOptions().strokeColor(color).strokeWidth(width).point(firstPoint, secondPoint, thirdPoint);
            arc= map.addArc(points);
        }
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
        if (arc != null)
            arc.setStrokeWidth(width);
    }
}
