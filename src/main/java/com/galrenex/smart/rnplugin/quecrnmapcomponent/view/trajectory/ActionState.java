/*
 * Animates a marker along a route on a Google map and draws two polylines: the full route, and the
 * travelled part on top of it. drawRoute draws the route and rewinds playback. start posts a
 * SegmentStarter for the current segment, which posts a SegmentMover; the mover reposts itself
 * every 50 ms, appending interpolated points, moving the marker, redrawing the progress line and
 * reporting progress. At a segment's end the mover chains the next starter. The playback fields
 * live in the base class and are shared with seekTo, so stopping and starting again resumes from
 * wherever the last mover or seek left them.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.trajectory;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;

/**
 * 重播轨迹
 */
public class ActionState extends DeviceUnbindListener {
    /**
     * Drawn at zIndex 100; the progress line uses 101 so it stays above the route.
     */
    private Polyline routeLine;
    private Polyline progressLine;
    /**
     * Kept so cancelCallbacks can remove whichever runnables are still pending.
     */
    private Runnable moveRunnable;
    private Runnable startRunnable;

    @Override
    public void drawRoute() {
        // The map is needed both here and by drawProgressLine, which reset calls below.
        if (map == null || routePoints == null) return;
        if (routeLine == null) {
            PolylineOptions options = new PolylineOptions()
                    .width(lineWidth)
                    .color(routeColor)
                    .addAll(routePoints)
                    .zIndex(100);
            routeLine = map.addPolyline(options);
        } else {
            routeLine.setPoints(routePoints);
        }
        // Rewinds playback and creates or updates the progress line with only the first route
        // point.
        reset();
    }

    @Override
    public void setLineWidth(float width) {
        // The base class keeps the value for lines created later; lines that already exist are
        // updated in place.
        super.setLineWidth(width);
        if (routeLine != null)
            routeLine.setWidth(width);
        if (progressLine != null)
            progressLine.setWidth(width);
    }

    @Override
    public void setRouteColor(int color) {
        super.setRouteColor(color);
        if (routeLine != null)
            routeLine.setColor(color);
    }

    @Override
    public void clear() {
        super.clear();

        if (routeLine != null) {
            routeLine.remove();
            routeLine = null;
        }
        if (progressLine != null) {
            progressLine.remove();
            progressLine = null;
        }

        cancelCallbacks();
    }

    @Override
    protected void cancelCallbacks() {
        // A SegmentMover reposts itself, so removing it by reference also stops its 50 ms loop.
        handler.removeCallbacks(moveRunnable);
        handler.removeCallbacks(startRunnable);
        moveRunnable = null;
        startRunnable = null;
    }

    public ActionState(TrajectoryListener host) {
        super(host);
    }

    @Override
    public void setProgressColor(int color) {
        super.setProgressColor(color);
        if (progressLine != null)
            progressLine.setColor(color);
    }

    @Override
    public void start() {
        // With fewer than two points there is no segment to play.
        if (routePoints == null || routePoints.size() <= 1) {
            notifyProgress(1.0);//直接跳转到100%
            return;
        }
        // Uses the duration of the current segmentIndex, so after stop or seekTo the segment
        // already in progress resumes rather than the route restarting.
        startRunnable = new SegmentStarter(segmentDurations.get(segmentIndex));
        handler.post(startRunnable);
    }

    private class SegmentStarter implements Runnable {
        private final long delayMs;

        public SegmentStarter(long delayMs) {
            this.delayMs = delayMs;
        }

        @Override
        public void run() {
            // Once the final advance has set segmentIndex to the last point, nothing is posted and
            // playback ends.
            if (segmentIndex < routePoints.size() - 1) {
                // Starts from the last travelled point, which may be a paused or seeked position,
                // and runs for the remaining time; e.g. a 750 ms segment with elapsedMs 250 gives
                // a 500 ms move.
                moveRunnable = new SegmentMover(
                        travelledPoints.get(travelledPoints.size() - 1),
                        routePoints.get(segmentIndex + 1),
                        delayMs - elapsedMs
                );
                handler.post(moveRunnable);
            }
        }
    }

    private class SegmentMover implements Runnable {
        private final LatLng fromPoint;
        private final LatLng toPoint;
        private final long durationMs;
        private final long startTime;
        private final long baseElapsedMs;

        public SegmentMover(LatLng from, LatLng to, long duration) {
            this.fromPoint = from;
            this.toPoint = to;
            this.durationMs = duration;
            this.startTime = System.currentTimeMillis();
            // Carries time already spent in this segment, so elapsedMs keeps the segment total
            // rather than only this mover's share.
            this.baseElapsedMs = elapsedMs;
        }

        @Override
        public void run() {
            long elapsed = System.currentTimeMillis() - startTime;
            // Kept current on each tick so a later start subtracts it; reset to 0 once the
            // segment's time is used up.
            elapsedMs = baseElapsedMs + elapsed;
            if (elapsed > durationMs)
                elapsedMs = 0;

            // Float division: a zero duration gives NaN or infinity, neither below 1.0, so the
            // mover advances at once. Otherwise 200 ms into 500 ms gives 0.4, a point 40% of the
            // way by straight lat/lng interpolation.
            double ratio = (float) elapsed / durationMs;
            if (ratio < 1.0) {
                double lng = fromPoint.longitude + (toPoint.longitude - fromPoint.longitude) * ratio;
                double lat = fromPoint.latitude + (toPoint.latitude - fromPoint.latitude) * ratio;
                travelledPoints.add(new LatLng(lat, lng));
                handler.postDelayed(this, 50);
            } else {
                advance();
            }

            // Runs on both branches, so the last tick puts the marker on toPoint and redraws the
            // line and progress.
            moveMarker(travelledPoints.get(travelledPoints.size() - 1));
            drawProgressLine();
            updateProgress();
        }

        private void advance() {
            // Intermediate points are replaced, leaving vertices 0 through segmentIndex plus
            // toPoint.
            resetTravelled();
            travelledPoints.add(toPoint);
            // Checked before the increment: on the last segment the index becomes the last point,
            // and the posted starter then does nothing.
            if (segmentIndex < routePoints.size() - 1) {
                elapsedMs = 0;
                startRunnable = new SegmentStarter(segmentDurations.get(++segmentIndex));
                handler.post(startRunnable);
            }
        }

        /**
         * 确保 travelledPoints 与 segmentIndex 已对齐。
         */
        private void resetTravelled() {
            travelledPoints = new ArrayList<>();
            for (int i = 0; i <= segmentIndex; i++)
                travelledPoints.add(routePoints.get(i));
        }
    }

    @Override
    protected void drawProgressLine() {
        // Created lazily on first draw, which requires a non-null map.
        if (progressLine == null) {
            PolylineOptions options = new PolylineOptions()
                    .width(lineWidth)
                    .color(progressColor)
                    .zIndex(101)
                    .addAll(travelledPoints);
            progressLine = map.addPolyline(options);
        } else
            progressLine.setPoints(travelledPoints);
    }


}
