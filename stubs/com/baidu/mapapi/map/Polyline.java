// Stand-in for the Baidu map SDK (not served by any registry): called members only.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class Polyline extends Overlay {
    List<LatLng> points;
    int color, width;
    boolean dotted;

    public void setPoints(List<LatLng> points) {
        this.points = points;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setDottedLine(boolean dotted) {
        this.dotted = dotted;
    }
}
