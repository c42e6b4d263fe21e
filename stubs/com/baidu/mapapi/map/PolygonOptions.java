// Stand-in for the Baidu map SDK (not served by any registry): called members only.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class PolygonOptions extends OverlayOptions {
    private final Polygon p = new Polygon();

    public PolygonOptions points(List<LatLng> points) {
        // Only null is rejected; the SDK also throws for fewer than three points or a null entry.
        if (points == null) {
            throw new IllegalArgumentException("points list can not be null");
        }
        p.points = points;
        return this;
    }

    public PolygonOptions fillColor(int fillColor) {
        p.fillColor = fillColor;
        return this;
    }

    public PolygonOptions dottedStroke(boolean dottedStroke) {
        p.dottedStroke = dottedStroke;
        return this;
    }

    public PolygonOptions stroke(Stroke stroke) {
        p.stroke = stroke;
        return this;
    }

    @Override
    Overlay create() {
        Polygon polygon = new Polygon();
        polygon.points = p.points;
        polygon.fillColor = p.fillColor;
        polygon.dottedStroke = p.dottedStroke;
        polygon.stroke = p.stroke;
        return polygon;
    }
}
