/*
 * Replays a track on a Baidu map by moving one marker along stored coordinates, and leaves the
 * animation to subclasses through the abstract stop, play, start and finish hooks. initialize
 * keeps the points and works out segment lengths and durations from them. setPlayProgress and
 * restart rebuild trackPoints, the points already passed, then place the marker on the last of
 * them and call onFinished. reportTotalDistance reports how far along that prefix reaches as a
 * fraction.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.trajectory;

import app.geo.CoordinateTransform;

import android.os.Handler;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.facebook.react.bridge.ReadableMap;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹播放器(separate marker)
 */
abstract class BaiduTrajectoryPlayer {

    // 待更新的轨迹点列表
    protected List<LatLng> trackPoints;
    // 所有轨迹点集合
    protected List<LatLng> allPoints;
    // 轨迹线上不同移动段的时长
    protected List<Long> segmentDurations;
    // 相邻轨迹点之间的距离,最后一项为总长度
    protected List<Double> cumulativeLengths;
    // 当前已到达的轨迹点索引
    protected int segmentIndex = 0;

    // marker do the move around
    protected Marker marker;

    // track icon 轨迹线上的点标绘图标
    protected BitmapDescriptor trackIcon;
    // active track icon 轨迹线上的点标绘图标
    protected BitmapDescriptor activePointIcon;

    // current track position
    protected long progressTime = 0;
    protected int speed = 10;

    protected BaiduMap map;

    protected int lineColor = 0xAA666666;
    protected int activeLineColor = 0xAAFF0000;
    // internal handle to do animation.
    protected final Handler handler;
    /**
     * notifyProgress sends every value here; a null listener makes that call throw a
     * NullPointerException.
     */
    private TrajectoryListener callback;

    /**
     * The Handler uses the constructing thread's Looper, so the player must be built on a thread
     * with one, and posted callbacks run on that thread.
     */
    public BaiduTrajectoryPlayer(TrajectoryListener trajectoryListener) {
        callback = trajectoryListener;
        handler = new Handler();
    }

    /**
     * Called first by pause and restart, and so also by setPlayProgress, so that subclass
     * animation stops before the state is reset.
     */
    protected abstract void stopAnimation();

    public abstract void play();

    public abstract void start();

    protected abstract void onFinished();

    /**
     * allPoints takes the given list by reference only when map and trackPoints are both non-null;
     * otherwise it is an empty list. Later edits to that list do not refresh the timings.
     */
    public void initialize(BaiduMap map, Marker marker, List<LatLng> trackPoints, int timePeriod, int speed, int lineColor, int activeLineColor, BitmapDescriptor trackIcon, BitmapDescriptor activePointIcon) {
        this.map = map;
        this.marker = marker;
        this.allPoints = new ArrayList<>();
        if (this.map != null && trackPoints != null) {
            this.allPoints = trackPoints;
        }
        // Reads allPoints, so it must follow that assignment; timePeriod must not be zero.
        buildSegmentTimings(this.allPoints, timePeriod);
        this.speed = speed;
        this.lineColor = lineColor;
        this.activeLineColor = activeLineColor;
        this.trackIcon = trackIcon;
        this.activePointIcon = activePointIcon;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public void setActiveLineColor(int color) {
        activeLineColor = color;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setTrackIcon(BitmapDescriptor bitmap) {
        this.trackIcon = bitmap;
    }

    public void setPinIcon(BitmapDescriptor bitmap) {
        this.activePointIcon = bitmap;
    }

    public void setPlayProgress(float percent) {
        this.pause();
        double totalLength = this.cumulativeLengths.get(this.cumulativeLengths.size() - 1);
        double targetLength = totalLength * percent;
        boolean draw = true;
        double currCumulativeLength = 0;
        int index = 0;
        // Adds segment lengths until the target lands on a segment end or falls inside one. For
        // lengths [30, 10], percent 0.75 gives target 30, which makes index 1 with draw false.
        // Percent 0.5 gives target 20, which leaves index 0 with draw true. The final total entry
        // is excluded.
        for (int i = 0; i < this.cumulativeLengths.size() - 1; i++) {
            if (this.cumulativeLengths.get(i) + currCumulativeLength == targetLength) {
                currCumulativeLength += this.cumulativeLengths.get(i);
                index = i + 1;
                draw = false;
                break;
            }
            if (this.cumulativeLengths.get(i) + currCumulativeLength > targetLength) {
                draw = true;
                break;
            }
            currCumulativeLength += this.cumulativeLengths.get(i);
            index = i + 1;
        }
        this.trackPoints = new ArrayList<>();
        this.segmentIndex = index;
        this.progressTime = 0;
        for (int i = 0; i <= this.segmentIndex; i++) {
            this.trackPoints.add(this.allPoints.get(i));
        }
        if (draw) {
            // With target 20 in a segment 30 long that lasts 750, the interpolated point is two
            // thirds along it and progressTime becomes 500.
            double dis = targetLength - currCumulativeLength;
            LatLng src = this.allPoints.get(this.segmentIndex);
            LatLng dst = this.allPoints.get(this.segmentIndex + 1);
            LatLng point = interpolatePoint(src, dst, dis, this.cumulativeLengths.get(index));
            this.trackPoints.add(point);
            this.progressTime = (long) (dis / this.cumulativeLengths.get(index) * this.segmentDurations.get(index));
            // A negative percent gives a negative dis, and the time is clamped to zero.
            if (this.progressTime < 0) {
                this.progressTime = 0;
            }
        }
        // finishPlayback runs later on the handler's thread; release cancels it if it has not run.
        handler.post(() -> finishPlayback());
    }

    public void restart() {
        this.stopAnimation();

        // reset variables
        this.resetToStart();

        this.onFinished();
    }

    public void pause() {
        this.stopAnimation();
    }

    private void finishPlayback() {
        LatLng endPoint = this.trackPoints.get(this.trackPoints.size() - 1);
        moveMarker(endPoint);
        this.onFinished();
    }

    // 构建所有轨迹点之间线上移动的时长
    private void buildSegmentTimings(List<LatLng> trackPoints, int totalTimePeriod) {
        // cumulativeLengths ends up as the per-segment lengths followed by the total. Example:
        // points 30 and 10 apart with totalTimePeriod 2 yield totalTime 1000 * 2 / 2 = 1000 and
        // durations [750, 250, 1000].
        this.segmentDurations = new ArrayList<>();
        this.cumulativeLengths = new ArrayList<>();
        double totalLength = 0;
        for (int i = 0; i < trackPoints.size() - 1; i++) {
            double len = CoordinateTransform.distance(
                    trackPoints.get(i).longitude, trackPoints.get(i).latitude,
                    trackPoints.get(i + 1).longitude, trackPoints.get(i + 1).latitude
            );
            totalLength += len;
            this.cumulativeLengths.add(len);
        }
        this.cumulativeLengths.add(totalLength);
        // Integer division throws ArithmeticException when totalTimePeriod is zero, and the total
        // scales with the number of points, not the distance.
        long totalTime = 1000L * (trackPoints.size() - 1) / totalTimePeriod;
        for (int i = 0; i < this.cumulativeLengths.size() - 1; i++) {
            // Each share is truncated. When all the points coincide, 0 / 0 is NaN and the cast
            // gives 0.
            long duration = (long) (this.cumulativeLengths.get(i) / totalLength * totalTime);
            this.segmentDurations.add(duration);
        }
        this.segmentDurations.add(totalTime);
    }

    /**
     * When there are no points, trackPoints is left empty and the marker stays where it is.
     */
    protected void resetToStart() {
        // reset playing state
        this.progressTime = 0;
        this.segmentIndex = 0;

        this.trackPoints = new ArrayList<>();
        if (this.allPoints != null && this.allPoints.size() > 0) {
            this.trackPoints.add(this.allPoints.get(0));
            moveMarker(this.trackPoints.get(0));
        }
    }

    protected void moveMarker(LatLng position) {
        if (marker != null) {
            marker.setPosition(position);
        }
    }

    protected void notifyProgress(double distance) {
        callback.onProgress(distance);
    }

    private LatLng interpolatePoint(LatLng src, LatLng dst, double dis, double segLength) {
        double ratio = dis / segLength;
        ReadableMap destPoint = CoordinateTransform.interpolate(src.longitude, src.latitude, dst.longitude, dst.latitude, ratio);
        return new LatLng(destPoint.getDouble("latitude"), destPoint.getDouble("longitude"));
    }

    /**
     * Clears all pending handler messages and nulls the map and marker, which makes moveMarker a
     * no-op.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        map = null;
        marker = null;
    }

    /**
     * The path length along trackPoints, including an interpolated last point, divided by the
     * stored total: 20 along a track 40 long gives 0.5, and a total of zero gives NaN.
     */
    protected void reportTotalDistance() {
        double totalDistance = 0;
        for (int i = 0; i < this.trackPoints.size() - 1; i++) {
            LatLng point = this.trackPoints.get(i);
            LatLng nextPoint = this.trackPoints.get(i + 1);
            double distance = CoordinateTransform.distance(point.longitude, point.latitude, nextPoint.longitude, nextPoint.latitude);
            totalDistance += distance;
        }
        double currCumulativeLength = this.cumulativeLengths.get(this.cumulativeLengths.size() - 1);
        double percent = totalDistance / currCumulativeLength;
        this.notifyProgress(percent);
    }
}
