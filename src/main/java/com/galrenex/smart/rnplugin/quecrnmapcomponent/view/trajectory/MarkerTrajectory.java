/*
 * Plays a route on the map as one marker per route point, switching each point's icon from
 * markerIcon to endIcon as playback passes it. drawRoute places the markers and then calls rewind.
 * start posts a MarkerStepRunnable for the current segment. That runnable recolours markers
 * through drawProgressLine and posts a MarkerSegmentAnimator, which adds an interpolated point to
 * travelledPoints every 50 ms and calls moveMarker with it. At each segment end the animator
 * advances segmentIndex and posts the next step runnable, so the chain runs on the shared handler
 * until the last point; previousIndex and elapsedMs carry state between these runnables.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.trajectory;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class MarkerTrajectory extends DeviceUnbindListener {
    /**
     * Index that drawProgressLine last coloured up to; comparing it with segmentIndex separates a
     * one-step advance from a rewind or a jump.
     */
    private int previousIndex = 0;
    private List<Marker> markers;
    /**
     * Holds the MarkerSegmentAnimator, which reposts itself under this same reference, so one
     * removeCallbacks call on it stops the 50 ms loop.
     */
    private Runnable pendingRunnable;
    private Runnable stepRunnable;

    public MarkerTrajectory(TrajectoryListener listener) {
        super(listener);
    }

    @Override
    public void clear() {
        super.clear();
        if (markers != null) {
            for (int i = 0; i < markers.size(); i++) {
                markers.get(i).remove();
            }
            markers = null;
        }
        // With either icon null, drawRoute does nothing until both are set again.
        markerIcon = null;
        endIcon = null;
        cancelCallbacks();
    }

    @Override
    protected void cancelCallbacks() {
        handler.removeCallbacks(pendingRunnable);
        handler.removeCallbacks(stepRunnable);
        pendingRunnable = null;
        stepRunnable = null;
    }

    @Override
    public void setMarkerIcon(BitmapDescriptor markerIcon) {
        super.setMarkerIcon(markerIcon);
    }

    @Override
    public void start() {
        if (routePoints != null && routePoints.size() > 1) {
            // Syncing previousIndex first makes the first drawProgressLine take the forward branch
            // and mark only the current point.
            previousIndex = segmentIndex;
            stepRunnable = new MarkerStepRunnable(segmentDurations.get(previousIndex));
            handler.post(stepRunnable);
        } else {
            // With zero or one point there is no segment to animate, so progress is reported as
            // complete at once.
            notifyProgress(1.0);
        }
    }

    @Override
    protected void drawProgressLine() {
        // Staying on the same index or moving one step ahead counts as normal forward motion, so
        // only the marker at segmentIndex is switched.
        if (previousIndex == segmentIndex || previousIndex == (segmentIndex - 1)) {
            //往前进
            previousIndex = segmentIndex;
            if (markers.size() > segmentIndex) {
                markers.get(segmentIndex).setIcon(endIcon);
            }
        } else {
            //倒退 或者 跳跃前进  重新规划覆盖层
            if (previousIndex > segmentIndex) {
                //倒退
                for (int i = segmentIndex; i <= previousIndex; i++) {
                    // Rewind example: previousIndex 5 and segmentIndex 1 reset markers 1 to 5,
                    // both ends included, to markerIcon.
                    markers.get(i).setIcon(markerIcon);
                }
            } else {
                //跳跃前进  上次点至 当前点
                for (int i = previousIndex; i <= segmentIndex; i++) {
                    // Jump example: previousIndex 2 and segmentIndex 5 set markers 2 to 5 to
                    // endIcon, which covers the points skipped over.
                    markers.get(i).setIcon(endIcon);
                }
            }
            previousIndex = segmentIndex;
        }
    }

    @Override
    public void setIcon2(BitmapDescriptor icon2) {
        super.setIcon2(icon2);
    }

    @Override
    public void drawRoute() {
        if (map != null && routePoints != null && endIcon != null && markerIcon != null) {
            //根据支持新的点位设置覆盖层
            if (markers != null) {
                for (int i = 0; i < markers.size(); i++) {
                    markers.get(i).remove();
                }
            }
            // One marker per route point, so marker i matches routePoints index i, which the index
            // loops in drawProgressLine depend on.
            markers = new ArrayList<>();
            for (int i = 0; i < routePoints.size(); i++) {
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(routePoints.get(i))
                        .anchor(0.5f, 0.5f)
                        .zIndex(1000)
                        .icon(markerIcon);
                Marker marker = map.addMarker(markerOptions);
                markers.add(marker);
            }
            rewind();
        }
    }

    private class MarkerStepRunnable implements Runnable {
        private final long segmentDuration;

        public MarkerStepRunnable(long segmentDuration) {
            this.segmentDuration = segmentDuration;
        }

        @Override
        public void run() {
            // Before the last point, the animation starts from the newest travelled point rather
            // than the segment start, so a resumed segment continues from where it stopped.
            if (segmentIndex < routePoints.size() - 1) {
                drawProgressLine();
                // The duration is the time left in the segment: if elapsedMs still holds 1200 for
                // a 3000 ms segment, the animator gets 1800 ms.
                pendingRunnable = new MarkerSegmentAnimator(
                        travelledPoints.get(travelledPoints.size() - 1),
                        routePoints.get(segmentIndex + 1),
                        segmentDuration - elapsedMs);
                handler.post(pendingRunnable);
            } else if (segmentIndex == (routePoints.size() - 1)) {
                // At the final index only the icons are updated, and nothing further is posted, so
                // playback ends here.
                drawProgressLine();
            }
        }
    }


    private class MarkerSegmentAnimator implements Runnable {
        private final LatLng from;
        private final LatLng to;
        private final long duration;
        private final long startTime;
        private final long baseElapsedMs;

        public MarkerSegmentAnimator(LatLng from, LatLng to, long duration) {
            this.from = from;
            this.to = to;
            this.duration = duration;
            this.startTime = System.currentTimeMillis();
            // Captured so that elapsedMs keeps counting from the time already spent in a resumed
            // segment instead of from zero.
            this.baseElapsedMs = elapsedMs;
        }

        @Override
        public void run() {
            long elapsed = System.currentTimeMillis() - startTime;
            elapsedMs = baseElapsedMs + elapsed;
            // Past the duration, elapsedMs is zeroed so that the next segment's time left is not
            // reduced.
            if (elapsed > duration) {
                elapsedMs = 0;
            }
            // Example: 500 ms into a 2000 ms segment gives 0.25, so a latitude going from 10 to 20
            // is placed at 12.5.
            float input = (float) elapsed / duration;
            if (input < 1) {
                //根据input的百分比计算坐标值
                double lng = from.longitude + (to.longitude - from.longitude) * input;
                double lat = from.latitude + (to.latitude - from.latitude) * input;
                //保存计算后的坐标值
                travelledPoints.add(new LatLng(lat, lng));
                //延迟50毫秒
                handler.postDelayed(this, 50);
            } else {
                advance();
            }
            // Runs on every frame, including the last one, so the marker lands on the segment end
            // before the next segment begins.
            moveMarker(travelledPoints.get(travelledPoints.size() - 1));
            updateProgress();
        }

        //结束一个线段的补间动画
        private void advance() {
            //添加segment的最后一个点，避免post Runnable 产生的间隔缺口
            travelledPoints.add(to);
            //这里segment走完后 让index++ 开始移动下一个segment
            if (segmentIndex < routePoints.size() - 1) {
                elapsedMs = 0;
                // On the last segment this moves segmentIndex to the final index; the step
                // runnable posted next then only recolours the last marker.
                segmentIndex++;
                stepRunnable = new MarkerStepRunnable(segmentDurations.get(segmentIndex));
                handler.post(stepRunnable);
            }
        }
    }

}
