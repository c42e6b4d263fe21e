// Stand-in for the Baidu map SDK (not served by any registry): called members only.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class ArcOptions extends OverlayOptions {
    private final Arc a = new Arc();

    public ArcOptions color(int color) {
        a.color = color;
        return this;
    }

    public ArcOptions width(int width) {
        a.width = width;
        return this;
    }

    /**
     * Accepts null points; the SDK throws IllegalArgumentException when any point is null.
     */
    public ArcOptions points(LatLng start, LatLng middle, LatLng end) {
        a.setPoints(start, middle, end);
        return this;
    }

    @Override
    Overlay create() {
        Arc arc = new Arc();
        arc.setPoints(a.start, a.middle, a.end);
        arc.color = a.color;
        arc.width = a.width;
        return arc;
    }
}
