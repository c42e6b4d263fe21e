/*
 * Handles each MovingPointOverlay move callback for one trace run. On each callback it redraws the
 * travelled part of the route as a polyline and reports whole-percent progress to JavaScript. On
 * arrival it fits the camera to the route and emits a finish event. It reads and updates its
 * AmapTraceOverlay's overlay, polyline and last progress through that class's static accessors.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.mapview;

import logger.Logger2;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ThemedReactContext;

import java.util.ArrayList;
import java.util.List;

class TraceMoveListener implements MovingPointOverlay.MoveListener {
    final AmapTraceOverlay outer;
    /**
     * The full route passed to startTrace, raw-typed; entries are cast to LatLng when read.
     */
    final List points;
    final AMap aMap;
    final String strokeColor;
    final int lineWidth;
    final ThemedReactContext reactContext;

    TraceMoveListener(AmapTraceOverlay outer, List points, AMap aMap, String strokeColor, int lineWidth, ThemedReactContext reactContext) {
        this.outer = outer;
        this.points = points;
        this.aMap = aMap;
        this.strokeColor = strokeColor;
        this.lineWidth = lineWidth;
        this.reactContext = reactContext;
    }

    /**
     * v is the remaining distance reported by the overlay; a value at or below 0 is treated as the
     * end of the move.
     */
    @Override
    public void move(double v) {
        Logger2.log("AmapMapViewTraceOverlayData","===distance:" + v + "==index:" + AmapTraceOverlay.getOverlay(outer).getIndex() + "==point:" + points.size());
        if (AmapTraceOverlay.getOverlay(outer).getIndex() <= points.size()) {
            List<LatLng> drawPoints = new ArrayList<>();
            // Adds each point and its successor up to the current index. With 4 points and index 1
            // the line is p0, p1, p1, p2, so it reaches one point past the marker's index.
            for (int i = 0; i <= AmapTraceOverlay.getOverlay(outer).getIndex() ; i++) {
                drawPoints.add((LatLng) points.get(i));
                if (i + 1 < points.size()) {
                    drawPoints.add((LatLng) points.get(i + 1));
                }
            }
            // The old polyline is removed before the new one is added, so only one trace line
            // stays on the map.
            if (AmapTraceOverlay.getTracePolyline(outer) != null) {
                AmapTraceOverlay.getTracePolyline(outer).remove();
            }
            AmapTraceOverlay.setTracePolyline(outer, aMap.addPolyline(new PolylineOptions()
                    .color(Color.parseColor(strokeColor))
                    .addAll(drawPoints)
                    .useGradient(true)
                    .width(lineWidth)
            ));
        }
        // At the end the camera jumps, without animation, to fit all points with 100 px padding,
        // and then JS receives onTraceAnimationFinish with an empty map.
        if (v <= 0) {
            if (points.size() > 0) {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (Object point : points) {
                    builder.include((LatLng) point);
                }
                LatLngBounds bounds = builder.build();
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 100);
                aMap.moveCamera(cameraUpdate);
            }
            if (reactContext != null) {
                WritableMap params = Arguments.createMap();
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onTraceAnimationFinish", params);
            }
        }
        // Progress is (index + 1) / (size - 1), truncated to a whole percent: with 5 points, index
        // 1 gives 2/4, which is 50. The size check keeps the divisor above zero.
        if (points.size() >= 2) {
            float progress = ((float) (AmapTraceOverlay.getOverlay(outer).getIndex() + 1) / (points.size() - 1));
            int curProgress = (int) (progress * 100);

            // Sent only when the percentage changes, so repeated callbacks within the same percent
            // emit nothing.
            if (AmapTraceOverlay.getLastProgress(outer) != curProgress) {
                AmapTraceOverlay.setLastProgress(outer, curProgress);

                if (reactContext != null) {
                    WritableMap params = Arguments.createMap();
                    params.putInt("value", AmapTraceOverlay.getLastProgress(outer));
                    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("onTraceAnimationUpdate", params);
                }
            }
        }
    }
}
