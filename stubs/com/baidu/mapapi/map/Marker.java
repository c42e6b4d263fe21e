// Stand-in for the Baidu map SDK (not served by any registry): called members only.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    LatLng position;
    BitmapDescriptor icon;
    float alpha = 1f, rotate, scale = 1f, anchorX = 0.5f, anchorY = 1f;
    boolean draggable, flat, perspective, clickable = true;
    InfoWindow infoWindow;

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public void setFlat(boolean flat) {
        this.flat = flat;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setPerspective(boolean perspective) {
        this.perspective = perspective;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public void setAnchor(float x, float y) {
        anchorX = x;
        anchorY = y;
    }

    /**
     * This only records the window, and nothing is drawn; the SDK shows the window above the
     * marker.
     */
    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    public void hideInfoWindow() {
        infoWindow = null;
    }
}
