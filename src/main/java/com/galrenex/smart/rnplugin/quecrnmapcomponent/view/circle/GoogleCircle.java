/*
 * Keeps a Google Maps circle overlay in step with the center, radius, colors and stroke width set
 * through QCircle. The values are held in fields until attachTo builds the circle from the getters
 * and logs a debug line. Setters store their value and apply it only while a circle exists. remove
 * clears the circle, so setters just store until the next attachTo.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.circle;

import OverlayApi.MapCallback;

import android.content.Context;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;

import io.sentry.android.core.SentryLogcatAdapter;

public class GoogleCircle extends QCircle implements MapCallback<GoogleMap> {
    private LatLng center;
    /**
     * Stays 0 until setRadius runs, and is passed as is to CircleOptions.radius.
     */
    private int radius;
    private int fillColor = 0xaaFF0000;
    /**
     * Stroke color; setColor, the QCircle name for it, writes here.
     */
    private int strokeColor = 0xaaFF0000;
    private int lineWidth = 4;

    private Circle circle;

    public GoogleCircle(Context context) {
        super(context);
    }

    @Override
    public void attachTo(GoogleMap googleMap) {
        circle = googleMap
                .addCircle(new CircleOptions()
                        .radius(getRadius()).center(getCenter())
                        .fillColor(getFillColor())
                        .strokeWidth(getLineWidth()).strokeColor(getStrokeColor())
                );
        // Logs one debug line per attach through the Sentry logcat adapter.
        SentryLogcatAdapter.d("GoogleMap", "Google圆形覆盖物");

    }

    public LatLng getCenter() {
        return center;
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

    public int getStrokeColor() {
        return strokeColor;
    }

    /**
     * 设置圆心坐标
     */
    @Override
    public void setCenter(double lat, double lng) {
        // Latitude and longitude are used as given, with no conversion through MapConfig as the
        // AMap and Baidu circles do.
        this.center = new LatLng(lat, lng);
        if (circle != null) {
            circle.setCenter(center);
        }
    }

    /**
     * 移除圆形覆盖物
     */
    @Override
    public void remove() {
        if (circle != null) {
            circle.remove();
            circle = null;
        }
    }

    @Override
    public void setColor(int color) {
        this.strokeColor = color;
        if (circle != null) {
            circle.setStrokeColor(color);
        }
    }

    @Override
    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        if (circle != null) {
            circle.setFillColor(fillColor);
        }
    }

    @Override
    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        if (circle != null) {
            circle.setStrokeWidth(this.lineWidth);
        }
    }

    @Override
    public void setRadius(int radius) {
        this.radius = radius;
        if (circle != null) {
            circle.setRadius(this.radius);
        }
    }
}
