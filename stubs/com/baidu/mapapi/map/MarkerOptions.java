// Stand-in for the Baidu map SDK (not served by any registry): called members only.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private final Marker m = new Marker();

    public MarkerOptions position(LatLng position) {
        m.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        m.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float x, float y) {
        m.setAnchor(x, y);
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        m.zIndex = zIndex;
        return this;
    }

    public MarkerOptions alpha(float alpha) {
        m.alpha = alpha;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        m.flat = flat;
        return this;
    }

    public MarkerOptions perspective(boolean perspective) {
        m.perspective = perspective;
        return this;
    }

    public MarkerOptions rotate(float rotate) {
        m.rotate = rotate;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        m.draggable = draggable;
        return this;
    }

    public MarkerOptions scaleX(float scale) {
        m.scale = scale;
        return this;
    }

    /**
     * scaleX and scaleY both write the one scale field, so the later call sets both axes; the
     * SDK's MarkerOptions keeps its horizontal and vertical scales apart.
     */
    public MarkerOptions scaleY(float scale) {
        m.scale = scale;
        return this;
    }

    public MarkerOptions clickable(boolean clickable) {
        m.clickable = clickable;
        return this;
    }

    @Override
    Overlay create() {
        Marker marker = new Marker();
        marker.position = m.position;
        marker.icon = m.icon;
        marker.zIndex = m.zIndex;
        marker.alpha = m.alpha;
        marker.flat = m.flat;
        marker.perspective = m.perspective;
        marker.rotate = m.rotate;
        marker.draggable = m.draggable;
        marker.scale = m.scale;
        marker.clickable = m.clickable;
        marker.setAnchor(m.anchorX, m.anchorY);
        return marker;
    }
}
