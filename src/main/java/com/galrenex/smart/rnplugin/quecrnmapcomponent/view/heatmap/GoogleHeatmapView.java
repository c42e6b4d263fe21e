/*
 * Renders a heatmap tile overlay on a GoogleMap from bridge-supplied points and styling.
 * setPointsInfo stores the coordinates as given and weights each point by ten times its Gaussian
 * kernel density over all the points. redraw removes any previous overlay and builds a
 * HeatmapTileProvider from the current state. If the build succeeds, it adds the new overlay and
 * schedules a camera fit to the points 100 ms later. attachTo and remove set and clear the map
 * that all of these steps read.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.heatmap;

import OverlayApi.MapCallback;

import app.geo.ApiKeyReader;
import app.geo.CoordinateTransform;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.maps.android.heatmaps.Gradient;
import com.google.maps.android.heatmaps.HeatmapTileProvider;
import com.google.maps.android.heatmaps.WeightedLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the heatmap layer for GoogleMap. Drawing waits until the map, colors and start points of equal length, a
 * non-negative opacity, a positive radius and at least one point are all set. Every setter reruns
 * redraw, so properties may arrive in any order.
 */
public class GoogleHeatmapView extends QHeatmapView implements MapCallback<GoogleMap> {
    private GoogleMap map;
    private TileOverlay tileOverlay;
    private int[] gradientColors;
    private float[] gradientStartPoints;
    private float opacity;
    private int radius;
    private List<LatLng> points;

    /**
     * Bound to the looper of the thread that creates the view; used only to delay the camera move
     * in fitBounds.
     */
    private final Handler handler = new Handler();
    private List<WeightedLatLng> weightedPoints;

    public GoogleHeatmapView(Context context) {
        super(context);
    }

    /**
     * 计算加权点
     */
    private List<WeightedLatLng> computeWeightedPoints(List<LatLng> points, double bandWidth) {
        List<WeightedLatLng> result = new ArrayList<>();
        // Each point is scored against the whole list, itself included, so n points cost n * n
        // distance calls.
        for (int i = 0; i < points.size(); i++) {
            double val = computeDensity(points.get(i), bandWidth, points);
            // Densities are scaled by 10 before being stored, so a point whose only nonzero term
            // is an exp(0) = 1 gets weight 10.
            result.add(new WeightedLatLng(points.get(i), val*10));
        }
        return result;
    }

    private void fitBounds() {
        if (this.map == null) {
            return;
        }

        if (points == null || points.size() <= 0) {
            return;
        }


        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < points.size(); i++) {
            LatLng point = points.get(i);
            builder.include(point);
        }

        // The 70 dp padding is converted to pixels for this context before the bounds update is
        // built.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), ApiKeyReader.dpToPx(getContext(), 70.0F));
        // The camera change runs 100 ms later on the handler, and applyCameraUpdate checks map
        // again, so a remove() in that window skips it.
        handler.postDelayed(() -> applyCameraUpdate(cameraUpdate), 100);

    }

    private void applyCameraUpdate(CameraUpdate cameraUpdate) {
        if (map != null) {
            // moveCamera jumps straight to the bounds, without animation.
            map.moveCamera(cameraUpdate);
        }
    }

    /**
     * 带宽带宽:带宽值越大加权值越高，数据点热力越大
     */
    private double computeDensity(LatLng point, double bandWidth, List<LatLng> otherPoints) {
        double density = 0;
        for (int i = 0; i < otherPoints.size(); i++) {
            // 计算概率密度
            double distance = CoordinateTransform.distance(point.longitude, point.latitude, otherPoints.get(i).longitude, otherPoints.get(i).latitude);
            // Gaussian term exp(-d² / (2·bw²)): with bandWidth 0.01, a neighbor 0.01 away adds
            // exp(-0.5) ≈ 0.61 and one 0.02 away adds exp(-2) ≈ 0.14.
            density += Math.exp(-Math.pow(distance, 2) / (2 * Math.pow(bandWidth, 2)));
        }
        return density;
    }

    private void redraw() {
        // The negated comparisons also reject NaN for opacity and bandWidth; on both paths any old
        // overlay is removed before going on.
        if (map == null || gradientColors == null || gradientStartPoints == null || gradientColors.length != gradientStartPoints.length || !(opacity >= 0) || radius <= 0 || weightedPoints == null || weightedPoints.size() <= 0 || !(bandWidth > 0)) {
            if (tileOverlay != null) {
                tileOverlay.remove();
            }
            return;
        } else {
            if (tileOverlay != null) {
                tileOverlay.remove();
            }
        }

        Gradient gradient = new Gradient(gradientColors, gradientStartPoints);
        HeatmapTileProvider provider;
        try {
            // If the builder throws, the old overlay is already gone, so the map shows no heatmap
            // and fitBounds is skipped.
            provider = new HeatmapTileProvider.Builder().weightedData(weightedPoints).gradient(gradient).opacity(opacity).radius(radius).build();
        } catch (IllegalArgumentException e) {
            // The provider rejects a radius or opacity outside its supported range.
            return;
        }
        tileOverlay = map.addTileOverlay(new TileOverlayOptions().tileProvider(provider));
        // The camera is refitted after every successful redraw, so changing only the radius or
        // colors also recenters the view.
        fitBounds();
    }

    /**
     * Kernel width for computeDensity; setPointsInfo falls back to this value when bandWidth is
     * absent.
     */
    private double bandWidth = 0.01;

    @Override
    public void attachTo(GoogleMap gMap) {
        this.map = gMap;
        // Properties that arrived before the map are drawn as soon as it is attached.
        redraw();
    }

    @Override
    public void remove() {
        // map is cleared first, so later setters' redraws stop at the guard instead of adding an
        // overlay.
        map = null;
        if (tileOverlay != null) {
            tileOverlay.remove();
            tileOverlay = null;
        }
    }

    @Override
    public void setGradientColors(ReadableArray gradientColors) {
        if (gradientColors == null || gradientColors.size() <= 0) {
            this.gradientColors = null;
        } else {
            this.gradientColors = new int[gradientColors.size()];
            for (int i = 0; i < gradientColors.size(); i++) {
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
                this.gradientColors[i] = Color.parseColor(gradientColors.getString(i));
            }
        }
        redraw();
    }

    @Override
    public void setGradientStartPoints(ReadableArray gradientStartPoints) {
        if (gradientStartPoints == null || gradientStartPoints.size() <= 0) {
            this.gradientStartPoints = null;
        } else {
            this.gradientStartPoints = new float[gradientStartPoints.size()];
            for (int i = 0; i < gradientStartPoints.size(); i++) {
                // Read as doubles and narrowed to float, as Gradient takes a float array.
                this.gradientStartPoints[i] = (float) gradientStartPoints.getDouble(i);
            }
        }
        redraw();
    }

    @Override
    public void setOpacity(float opacity) {
        this.opacity = opacity;
        redraw();
    }


    @Override
    public void setPointsInfo(ReadableMap info) {
        if (info.hasKey("bandWidth")) {
            // The value is narrowed to float before it is stored in the double field.
            bandWidth = (float) info.getDouble("bandWidth");
        } else {
            bandWidth = 0.01;
        }

        points = new ArrayList<>();
        // A missing points key yields an empty list, so weightedPoints ends up empty and redraw
        // clears the overlay.
        ReadableArray locations = info.hasKey("points") ? info.getArray("points") : Arguments.createArray();
        for (int i = 0; i < locations.size(); i++) {
            ReadableMap location = locations.getMap(i);
            // Coordinates are used as given, with no conversion, and each entry must contain both
            // latitude and longitude.
            points.add(new LatLng(location.getDouble("latitude"), location.getDouble("longitude")));
        }

        weightedPoints = computeWeightedPoints(points, bandWidth);
        // Weights are rebuilt on every call, since each depends on all points and on bandWidth.
        redraw();
    }

    @Override
    public void setRadius(int radius) {
        this.radius = radius;
        redraw();
    }

    public Object getOverlayView() {
        return null;
    }
}
