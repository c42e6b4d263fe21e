/*
 * Keeps an AMap circle overlay in step with the center, radius, colors and stroke width set
 * through QCircle. The values are held in fields so they can arrive before the map does. attachTo
 * builds the circle from them through the getters. Each setter stores its value and applies it to
 * the circle only while one exists. remove clears the reference, so setters fall back to storing
 * until the next attachTo.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.circle;

import OverlayApi.MapCallback;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;
import coordinate.MultiCoordinateLatLng;

public class AmapCircle extends QCircle implements MapCallback<AMap>{
    /**
     * Null until setCenter runs; attachTo passes whatever is stored.
     */
    private LatLng center;
    /**
     * Starts at 0, so a circle attached before setRadius has no area.
     */
    private int radius;
    private int fillColor = 0xaaFF0000;
    private int color= 0xaaFF0000;
    private int lineWidth = 4;
    private Circle circle;
    public AmapCircle(Context context) {
        super(context);
    }

    @Override
    public void attachTo(AMap aMap) {
        circle = aMap
                .addCircle(new CircleOptions().center(getCenter()).radius(getRadius()).fillColor(getFillColor()).strokeWidth(getLineWidth()).strokeColor(getColor())
        );
    }

    public LatLng getCenter() {
        return center;
    }

    public int getColor() {
        return color;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public Object getOverlayView() {
        return circle;
    }

    public int getRadius() {
        return radius;
    }

    @Override
    public void setCenter(double latitude, double longitude) {
        // Input is read in the coordinate type from MapConfig and converted to AMap coordinates
        // before it is stored and applied.
        center = new MultiCoordinateLatLng(latitude,longitude,MapConfig.getCoordinateType()).getAmapLatLng();
        if (circle != null){
            circle.setCenter(center);
        }
    }

    @Override
    public void remove() {
        if (circle != null){
            circle.remove();
            // Clearing the field makes later setters only store their values.
            circle = null;
        }
    }

    @Override
    public void setColor(int color) {
        this.color = color;
        if (circle != null){
            circle.setStrokeColor(color);
        }
    }

    @Override
    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        if (circle != null){
            circle.setFillColor(fillColor);
        }
    }

    @Override
    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        if (circle != null){
            circle.setStrokeWidth(this.lineWidth);
        }
    }

    @Override
    public void setRadius(int radius) {
        this.radius = radius;
        if (circle != null){
            circle.setRadius(this.radius);
        }
    }
}
