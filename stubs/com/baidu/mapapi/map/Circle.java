// Stand-in for the Baidu map SDK (not served by any registry): called members only.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Circle extends Overlay {
    LatLng center;
    int radius, fillColor;
    boolean dottedStroke;
    Stroke stroke;

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setDottedStroke(boolean dottedStroke) {
        this.dottedStroke = dottedStroke;
    }

    public void setStroke(Stroke stroke) {
        this.stroke = stroke;
    }
}
