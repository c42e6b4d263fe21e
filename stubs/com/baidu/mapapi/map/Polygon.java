// Stand-in for the Baidu map SDK (not served by any registry): called members only.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Polygon extends Overlay {
    List<LatLng> points;
    int fillColor;
    Stroke stroke;
    boolean dottedStroke;

    public void setPoints(List<LatLng> points) {
        this.points = points;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setStroke(Stroke stroke) {
        this.stroke = stroke;
    }
}
