/*
 * Shows a heatmap on a BaiduMap, built from bridge-supplied points, colors, start points, opacity
 * and radius. setPointsInfo converts points to Baidu coordinates and gives each one a weight equal
 * to its Gaussian kernel density over the whole set. Each setter calls redraw, which removes the
 * previous HeatMap and adds a new one when every input is valid. It then schedules a camera fit
 * 100 ms later through the handler. remove clears the map reference, so later redraws draw
 * nothing.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.heatmap;

import OverlayApi.MapCallback;

import app.geo.ApiKeyReader;
import app.geo.CoordinateTransform;
import coordinate.MultiCoordinateLatLng;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Gradient;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.WeightedLatLng;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;

import java.util.ArrayList;
import java.util.List;

public class BaiduHeatmapView extends QHeatmapView implements MapCallback<BaiduMap> {
    private BaiduMap map;
    /**
     * The HeatMap last added to the map; a valid redraw takes it off and replaces it.
     */
    private HeatMap heatMap;
    private int[] gradientColors;
    private float[] gradientStartPoints;
    private float opacity;
    /**
     * Defaults to 0, which redraw rejects, so setRadius must supply a positive value before
     * anything is drawn.
     */
    private int radius;
    private List<LatLng> points;
    private List<WeightedLatLng> weightedPoints;
    /**
     * Bound to the looper of the thread that creates the view; fitBounds uses it to delay the
     * camera change.
     */
    private final Handler handler = new Handler();

    public BaiduHeatmapView(Context context) {
        super(context);
    }


    /**
     * 计算加权点
     */
    private List<WeightedLatLng> computeWeightedPoints(List<LatLng> points, double bandWidth) {
        List<WeightedLatLng> result = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            // Every point is compared with every point, itself included, so the cost grows with
            // the square of the point count.
            double val = computeDensity(points.get(i), bandWidth, points);
            result.add(new WeightedLatLng(points.get(i), val));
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
        // Baidu's builder takes the whole list at once to span all the points.
        builder.include(points);
        LatLngBounds latLngBounds = builder.build();
        int padding = ApiKeyReader.dpToPx(getContext(), 70.0F);
        // The same 70 dp padding, converted to pixels, is applied to all four sides.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLngBounds(latLngBounds, padding, padding, padding, padding);
        // The status change runs 100 ms later, and applyMapStatus checks map again, so a remove()
        // in that window skips the move.
        handler.postDelayed(() -> applyMapStatus(mapStatusUpdate), 100);
    }

    private void applyMapStatus(MapStatusUpdate mapStatusUpdate) {
        if (map != null) {
            map.animateMapStatus(mapStatusUpdate);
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
            // Gaussian kernel: with bandWidth 0.02, a neighbor 0.02 away adds exp(-0.5) ≈ 0.61,
            // one 0.04 away adds exp(-2) ≈ 0.14, and a distance of 0 adds exp(0) = 1.
            density += Math.exp(-Math.pow(distance, 2) / (2 * Math.pow(bandWidth, 2)));
        }
        return density;
    }

    private void redraw() {
        // Invalid or missing input, including NaN opacity or bandWidth, removes the existing
        // heatmap and returns; a valid call also removes it before adding the replacement.
        if (map == null || gradientColors == null || gradientStartPoints == null || !(opacity >= 0) || radius <= 0 || weightedPoints == null || weightedPoints.size() <= 0 || !(bandWidth > 0)) {
            if (heatMap != null) {
                heatMap.removeHeatMap();
            }
            return;
        } else {
            if (heatMap != null) {
                heatMap.removeHeatMap();
            }
        }
        Gradient gradient = new Gradient(gradientColors, gradientStartPoints);
        // The HeatMap object itself is what addHeatMap places and removeHeatMap later takes off
        // the map.
        heatMap = new HeatMap.Builder().weightedData(weightedPoints).gradient(gradient).opacity(opacity).radius(radius).build();
        map.addHeatMap(heatMap);
        // The camera is refitted after every successful redraw, not only when the points change.
        fitBounds();
    }

    /**
     * Kernel width used by computeDensity; setPointsInfo restores this value whenever bandWidth is
     * not given.
     */
    private double bandWidth = 0.01;

    @Override
    public void attachTo(BaiduMap bMap) {
        this.map = bMap;
        // Properties set before the map arrived are drawn as soon as it is attached.
        redraw();
    }

    @Override
    public void remove() {
        // With map null, every later redraw fails its guard and adds nothing.
        map = null;
        if (heatMap != null) {
            heatMap.removeHeatMap();
            heatMap = null;
        }
    }

    @Override
    public void setGradientColors(ReadableArray gradientColors) {
        if (gradientColors == null || gradientColors.size() <= 0) {
            this.gradientColors = null;
        } else {
            this.gradientColors = new int[gradientColors.size()];
            for (int i = 0; i < gradientColors.size(); i++) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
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
                // Bridge numbers are read as doubles and narrowed to float for Gradient.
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
            // The bridge value is narrowed to float before it is stored in the double field.
            bandWidth = (float) info.getDouble("bandWidth");
        } else {
            bandWidth = 0.01;
        }

        points = new ArrayList<>();
        // Without a points key the list is empty, so weightedPoints is empty and redraw removes
        // the heatmap.
        ReadableArray locations = info.hasKey("points") ? info.getArray("points") : Arguments.createArray();
        for (int i = 0; i < locations.size(); i++) {
            ReadableMap location = locations.getMap(i);
            // Latitude and longitude are read in the coordinate type from MapConfig and converted
            // to Baidu coordinates. Both keys are required on each entry.
            points.add(new MultiCoordinateLatLng(location.getDouble("latitude"), location.getDouble("longitude"), MapConfig.getCoordinateType()).getBaiduLatLng());
        }

        // All weights are rebuilt, since each one depends on every point and on bandWidth.
        weightedPoints = computeWeightedPoints(points, bandWidth);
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
