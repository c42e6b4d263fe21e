/*
 * Moves a marker along a list of Baidu map points segment by segment, using runnables posted to
 * the handler from the superclass. After play, a starter refreshes the point markers' icons and
 * posts an interpolator. The interpolator ticks every 50 ms, adding blended points to trackPoints,
 * and when it ends it posts the next starter. segmentIndex, progressTime and trackPoints are
 * shared with the superclass, and start has to create the markers first, since onFinished uses
 * them unchecked.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.trajectory;

import android.view.animation.LinearInterpolator;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduTrajectoryAnimator extends BaiduTrajectoryPlayer {

    /**
     * The segmentIndex seen at the previous icon update, used to detect skips of more than one
     * segment.
     */
    private int previousIndex = 0;
    /**
     * Held so that stopAnimation can cancel either pending phase.
     */
    private Runnable nextTask, startTask;
    private List<Marker> markers;

    private class BaiduSegmentStarter implements Runnable {

        private final long delayMillis;

        public BaiduSegmentStarter(long duration) {
            delayMillis = duration;
        }

        @Override
        public void run() {
            if (segmentIndex < allPoints.size() - 1) {
                onFinished();
                // Animates from the last drawn point for the time left in the segment; after a
                // pause at 300 ms of an 800 ms segment, the new interpolator runs for 500 ms.
                nextTask = new BaiduSegmentInterpolator(trackPoints.get(trackPoints.size() - 1),allPoints.get(segmentIndex + 1),delayMillis - progressTime);
                handler.post(nextTask);
            } else if(segmentIndex==allPoints.size()-1){
                onFinished();
            }
        }
    }

    private class BaiduSegmentInterpolator implements Runnable {

        private final long startTimeMillis;
        private final LinearInterpolator interpolator = new LinearInterpolator();
        private final LatLng startPoint;
        private final LatLng endPoint;
        private final long durationMillis;
        private final long baseProgressMillis;

        public BaiduSegmentInterpolator(LatLng startPoint, LatLng endPoint, long duration) {
            this.startPoint = startPoint;
            this.endPoint = endPoint;
            durationMillis = duration;
            // Carries earlier time on this segment into progressTime, so that a resumed segment
            // reports its whole elapsed time.
            baseProgressMillis = progressTime;
            startTimeMillis = System.currentTimeMillis();
        }

        /**
         * Appends the exact end point, then, unless this was the last segment, steps segmentIndex
         * and posts a starter with that segment's duration; at the last index the starter only
         * updates icons.
         */
        private void advanceSegment() {
            trackPoints.add(endPoint);
            if (segmentIndex < allPoints.size() - 1) {
                progressTime = 0;
                long delayMillis = segmentDurations.get(++segmentIndex);
                startTask = new BaiduSegmentStarter(delayMillis);
                handler.post(startTask);
            }
        }

        @Override
        public void run() {
            final long currentTimeMillis = System.currentTimeMillis();
            long elapsedMillis = currentTimeMillis - startTimeMillis;
            progressTime = baseProgressMillis + elapsedMillis;
            if (elapsedMillis > durationMillis) {
                // Ending the segment clears progressTime, so the next starter gets the full
                // duration.
                progressTime = 0;
            }
            // With a duration of 0, this division yields NaN or infinity, so alpha < 1 fails and
            // the segment finishes at once.
            float alpha = elapsedMillis / (float) durationMillis;
            alpha = interpolator.getInterpolation(alpha);
            // Linear blend between the segment's start and end points
            double lng = alpha * endPoint.longitude + (1 - alpha) * startPoint.longitude;
            double lat = alpha * endPoint.latitude + (1 - alpha) * startPoint.latitude;
            if (alpha < 1) {
                trackPoints.add(new LatLng(lat, lng));
                handler.postDelayed(this, 50);
            } else {
                advanceSegment();
            }
            // The final tick also lands here, placing the marker exactly on the end point.
            moveMarker(trackPoints.get(trackPoints.size() - 1));
            reportTotalDistance();
        }
    }

    public BaiduTrajectoryAnimator(TrajectoryListener listener) {
        super(listener);
    }

    @Override
    public void release() {
        super.release();
        if (markers != null) {
            for (int i = 0; i < markers.size(); i++) {
                markers.get(i).remove();
            }
            markers = null;
        }
        // With both icons null, start does nothing until the icons are set again.
        trackIcon = null;
        activePointIcon = null;
        stopAnimation();
    }

    @Override
    protected void stopAnimation() {
        handler.removeCallbacks(nextTask);
        handler.removeCallbacks(startTask);
        nextTask = null;
        startTask = null;
    }

    @Override
    public void setPinIcon(BitmapDescriptor icon) {
        super.setPinIcon(icon);

    }

    @Override
    public void play() {
        // A null list or a single point has nothing to animate, so progress goes straight to 1.0.
        if (allPoints == null || allPoints.size() <= 1) {
            notifyProgress(1.0);
        } else {
            previousIndex = segmentIndex;
            long delayMillis = segmentDurations.get(segmentIndex);
            startTask = new BaiduSegmentStarter(delayMillis);
            handler.post(startTask);
        }
    }

    @Override
    protected void onFinished() {
        // Handles skips: going backward, indexes segmentIndex..previousIndex get the track icon,
        // and going forward, previousIndex..segmentIndex get the active icon; for example, from 1
        // to 4, markers 1 to 4 become active.
        if (previousIndex != segmentIndex && previousIndex != segmentIndex - 1) {
            if (previousIndex > segmentIndex) {
                for (int i = segmentIndex; i <= previousIndex; i++) {
                    markers.get(i).setIcon(trackIcon);
                }
            } else {
                for (int i = previousIndex; i <= segmentIndex; i++) {
                    markers.get(i).setIcon(activePointIcon);
                }
            }
            previousIndex = segmentIndex;

        } else {
            previousIndex = segmentIndex;
            if (markers.size() > segmentIndex) {
                Marker marker=markers.get(segmentIndex);
                marker.setIcon(activePointIcon);
            }
        }

    }

    @Override
    public void setTrackIcon(BitmapDescriptor icon) {
        super.setTrackIcon(icon);
    }

    @Override
    public void start() {
        // Replaces any earlier markers with one per point, shown with the track icon at z-index
        // 1000, then resets playback to the start.
        if (map != null && allPoints != null && activePointIcon != null && trackIcon != null) {
            if (markers != null) {
                for (int i = 0; i < markers.size(); i++) {
                    markers.get(i).remove();
                }
            }
            markers = new ArrayList<>();
            for (int i = 0; i < allPoints.size(); i++) {
                MarkerOptions markerOptions = new MarkerOptions().position(allPoints.get(i)).anchor(0.5f, 0.5f).zIndex(1000).icon(trackIcon);
                Marker marker = (Marker) map.addOverlay(markerOptions);
                markers.add(marker);
            }
            resetToStart();
        }
    }
}
