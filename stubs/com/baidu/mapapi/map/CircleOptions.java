// Stand-in for the Baidu map SDK (not served by any registry): called members only.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class CircleOptions extends OverlayOptions {
    private final Circle c = new Circle();

    /**
     * Accepts null, unlike the SDK, which throws IllegalArgumentException for a null center.
     */
    public CircleOptions center(LatLng center) {
        c.center = center;
        return this;
    }

    public CircleOptions radius(int radius) {
        c.radius = radius;
        return this;
    }

    public CircleOptions fillColor(int fillColor) {
        c.fillColor = fillColor;
        return this;
    }

    public CircleOptions dottedStroke(boolean dottedStroke) {
        c.dottedStroke = dottedStroke;
        return this;
    }

    public CircleOptions stroke(Stroke stroke) {
        c.stroke = stroke;
        return this;
    }

    @Override
    Overlay create() {
        Circle circle = new Circle();
        circle.center = c.center;
        circle.radius = c.radius;
        circle.fillColor = c.fillColor;
        circle.dottedStroke = c.dottedStroke;
        circle.stroke = c.stroke;
        return circle;
    }
}
