/*
 * Plays a route as two map polylines: a background line through allPoints, drawn by
 * startAnimation, and a travelled line over trackPoints that grows during playback. play posts a
 * StepRunnable for the current segment, and that runnable posts a SegmentAnimator. The animator
 * adds an interpolated point every 50 ms, moves the marker and refreshes the travelled line
 * through onFinished. At each segment end the animator rebuilds trackPoints from the route
 * vertices, advances segmentIndex and posts the next StepRunnable, so the chain runs on the shared
 * handler until the last point. Each line is created or updated only while its point count is
 * between 2 and 10000.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.trajectory;

import android.util.Log;
import android.view.animation.LinearInterpolator;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;

public class PolylineTrajectory extends AmapTrajectoryPlayer {
    /**
     * Background line through the whole route, drawn at zIndex 100.
     */
    private Polyline pathPolyline;
    /**
     * Line over trackPoints that shows the travelled part; it is drawn at zIndex 101 so it sits
     * above the background line.
     */
    private Polyline movingPolyline;
    private Runnable pendingRunnable;
    /**
     * Holds the SegmentAnimator, which reposts itself under this same reference, so removing this
     * one callback stops the 50 ms loop.
     */
    private Runnable stepRunnable;

    public PolylineTrajectory(TrajectoryListener trajectoryListener) {
        super(trajectoryListener);
    }

    @Override
    public void release() {
        super.release();
        //路线
        if (pathPolyline != null) {
            pathPolyline.remove();
            pathPolyline = null;
        }
        //小车运行路线
        if (movingPolyline != null) {
            movingPolyline.remove();
            movingPolyline = null;
        }
        // Callbacks are cancelled as well, so no queued frame keeps running after release.
        stopAnimation();
    }

    @Override
    protected void stopAnimation() {
        handler.removeCallbacks(stepRunnable);
        handler.removeCallbacks(pendingRunnable);
        stepRunnable = null;
        pendingRunnable = null;
    }

    @Override
    public void setLineColor(int lineColor) {
        super.setLineColor(lineColor);
        if (pathPolyline != null) {
            pathPolyline.setColor(lineColor);
        }
    }

    @Override
    public void play() {
        if (allPoints != null && allPoints.size() > 1) {
            // Uses the current segmentIndex with that segment's full duration; StepRunnable then
            // subtracts the progressTime already spent.
            pendingRunnable = new StepRunnable(segmentDurations.get(segmentIndex));
            handler.post(pendingRunnable);
        } else {
            // With zero or one point there is nothing to animate, so progress is reported as
            // complete at once.
            notifyProgress(1.0);
        }
    }

    @Override
    protected void onFinished() {
        // Runs on every animation frame to keep the travelled line in step with trackPoints. A new
        // line is created only once there are between 2 and 10000 points.
        if (movingPolyline == null) {
            if (trackPoints.size() >= 2 && trackPoints.size() <= 10000 && map != null) {
                PolylineOptions polylineOptions = new PolylineOptions()
                        .width(speed)
                        .color(activeLineColor)
                        .zIndex(101)
                        .addAll(trackPoints);
                movingPolyline = map.addPolyline(polylineOptions);
            }
        } else {
            // With fewer than 2 points the line is removed and nulled, so a later call can create
            // it again.
            if (trackPoints.size() < 2) {
                movingPolyline.remove();
                movingPolyline = null;
            } else if (trackPoints.size() > 10000) {
                // Above 10000 points the existing line is left showing its previous points.
                Log.d("QTrajectoryView", "BDMapSDKException: points count can not less than 2 or more than 10000");
            } else {
                movingPolyline.setPoints(trackPoints);
            }
        }
    }

    @Override
    public void setActiveLineColor(int activeLineColor) {
        super.setActiveLineColor(activeLineColor);
        if (movingPolyline != null) {
            movingPolyline.setColor(activeLineColor);
        }
    }

    @Override
    public void startAnimation() {
        if (map != null && allPoints != null) {

            //绘制背景路线
            if (pathPolyline == null) {
                if (allPoints.size() >= 2 && allPoints.size() <= 10000) {
                    PolylineOptions polylineOptions = new PolylineOptions()
                            .width(speed)
                            .color(lineColor)
                            .addAll(allPoints)
                            .zIndex(100);
                    pathPolyline = map.addPolyline(polylineOptions);
                }
            } else {
                if (allPoints.size() >= 2 && allPoints.size() <= 10000) {
                    pathPolyline.setPoints(allPoints);
                } else {
                    // Outside 2 to 10000 points the old background line is removed instead of
                    // being left to show a stale route.
                    pathPolyline.remove();
                    pathPolyline = null;
                }
            }
            restart();
        }
    }

    @Override
    public void setSpeed(int speed) {
        super.setSpeed(speed);
        if (pathPolyline != null) {
            pathPolyline.setWidth(speed);
        }
        if (movingPolyline != null) {
            movingPolyline.setWidth(speed);
        }
    }

    private class SegmentAnimator implements Runnable {
        //移动的匀速加速器
        private final LinearInterpolator interpolator = new LinearInterpolator();
        private final LatLng from;
        private final LatLng to;
        private final long duration;//一个线段的时长
        private final long startTime;
        private final long baseProgress;

        public SegmentAnimator(LatLng from, LatLng to, long duration) {
            this.from = from;
            this.to = to;
            this.duration = duration;
            startTime = System.currentTimeMillis();
            // Captures the time already spent in this segment so that progressTime continues from
            // it after a resume.
            baseProgress = progressTime;
        }

        @Override
        public void run() {
            long elapsed = System.currentTimeMillis() - startTime;
            progressTime = baseProgress + elapsed;
            if (elapsed > duration) {
                // Past the duration, progressTime is zeroed so that the next segment's time left
                // is not reduced.
                progressTime = 0;
            }
            float input = (float) elapsed / duration;
            // LinearInterpolator returns its input unchanged, so t is the elapsed fraction: 500 ms
            // of 2000 ms gives 0.25.
            float t = interpolator.getInterpolation(input);
            double lng = t * (to.longitude - from.longitude) + from.longitude;
            double lat = t * (to.latitude - from.latitude) + from.latitude;
            // Below 1, a sampled point is added and the frame repeats in 50 ms; otherwise the
            // segment is finished.
            if (t < 1) {
                trackPoints.add(new LatLng(lat, lng));
                handler.postDelayed(this, 50);
            } else {
                advance();
            }
            // After every frame, including the last, the marker moves to the newest point, the
            // travelled line is refreshed and the distance is reported.
            moveMarker(trackPoints.get(trackPoints.size() - 1));
            onFinished();
            reportTotalDistance();
        }

        private void advance() {
            // Example: finishing segment 2 rebuilds trackPoints as allPoints 0 to 2, and the line
            // below adds to, which leaves 4 vertices instead of every 50 ms sample.
            resetPoints();
            //添加segment的最后一个点，避免post Runnable 产生的间隔缺口
            trackPoints.add(to);
            //这里segment走完后 让index++ 开始移动下一个segment
            if (segmentIndex < allPoints.size() - 1) {
                progressTime = 0;
                // On the last segment this moves segmentIndex to the final index; the StepRunnable
                // posted next then posts nothing, which ends playback.
                segmentIndex++;
                pendingRunnable = new StepRunnable(segmentDurations.get(segmentIndex));
                handler.post(pendingRunnable);
            }
        }

        private void resetPoints() {
            trackPoints = new ArrayList<>();
            for (int i = 0; i <= segmentIndex; i++) {
                trackPoints.add(allPoints.get(i));
            }
        }
    }

    //执行每段路线的步骤
    private class StepRunnable implements Runnable {
        private final long segmentDuration;

        public StepRunnable(long segmentDuration) {
            this.segmentDuration = segmentDuration;
        }

        @Override
        public void run() {
            // Acts only before the last point. The animator starts at the newest track point and
            // runs for the time left: a 3000 ms segment with 1200 ms already spent gives 1800 ms.
            if (segmentIndex < allPoints.size() - 1) {
                stepRunnable = new SegmentAnimator(
                        trackPoints.get(trackPoints.size() - 1),
                        allPoints.get(segmentIndex + 1),
                        segmentDuration - progressTime);
                handler.post(stepRunnable);
            }
        }
    }
}
