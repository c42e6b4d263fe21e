/*
 * Holds the shared state and geometry for route replay: initialize stores the map, marker, route
 * and style, and precomputes per-segment lengths and durations whose last entries hold the route
 * totals. travelledPoints holds the passed vertices plus the current position, segmentIndex the
 * segment being played, and elapsedMs the time already spent in it. seekTo, rewind and the
 * subclass animation all rewrite these same fields. Subclasses supply drawing, starting and
 * cancelling; this class moves the marker, computes progress as travelled distance over total
 * route length and passes it to the host. initialize must run before start, seekTo or
 * updateProgress, since they read the segment lists.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.trajectory;

import app.geo.CoordinateTransform;

import android.os.Handler;

import com.facebook.react.bridge.ReadableMap;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹播放基类
 */
abstract class DeviceUnbindListener {
    protected GoogleMap map;
    protected Marker marker;
    protected BitmapDescriptor markerIcon;

    /**
     * Defaults that apply until initialize or the setters replace them.
     */
    protected float lineWidth = 10;
    protected int routeColor = 0xAA666666;
    protected int progressColor = 0xAAFF0000;
    protected List<LatLng> routePoints;
    protected List<LatLng> travelledPoints;

    protected int segmentIndex = 0;
    protected long elapsedMs = 0;
    /**
     * One entry per segment, then the total playback time as the last entry.
     */
    protected List<Long> segmentDurations;
    /**
     * One entry per segment, then the total route length as the last entry.
     */
    protected List<Double> segmentLengths;
    private TrajectoryListener host;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so every posted
     * playback step runs there.
     */
    protected final Handler handler;
    protected BitmapDescriptor endIcon;

    public DeviceUnbindListener(TrajectoryListener host) {
        this.host = host;
        this.handler = new Handler();
    }

    /**
     * 将轨迹分段 按照距离百分比比例匹配耗时
     *
     * @param routePoints 轨迹点坐标点集合
     * @param speed       播放速度 值越大 轨迹回放速度就越快
     */
    private void computeSegments(List<LatLng> routePoints, int speed) {
        segmentDurations = new ArrayList<>();
        segmentLengths = new ArrayList<>();
        double totalLength = 0.0D;
        for (int i = 0; i < routePoints.size() - 1; ++i) {
            double segmentLength = CoordinateTransform.distance(
                    routePoints.get(i).longitude,
                    routePoints.get(i).latitude,
                    routePoints.get(i + 1).longitude,
                    routePoints.get(i + 1).latitude);
            totalLength += segmentLength;
            segmentLengths.add(segmentLength);
        }

        segmentLengths.add(totalLength);
        // Playback averages 1000/speed ms per segment, and speed must be nonzero because long
        // division by zero throws. E.g. lengths 100 and 300 at speed 2 give total 1000, durations
        // [250, 750, 1000] and lengths [100, 300, 400].
        long total = 1000L * (routePoints.size() - 1) / speed;

        for (int i = 0; i < segmentLengths.size() - 1; ++i) {
            // When every point is identical, totalLength is 0, 0/0 is NaN, and the cast yields 0.
            long d = (long) (segmentLengths.get(i) / totalLength * (double) total);
            segmentDurations.add(d);
        }

        segmentDurations.add(total);
    }

    /**
     * 在两个坐标间进行插值计算 用于轨迹动画
     *
     * @param from   起始坐标
     * @param to     终点坐标
     * @param offset 进度
     * @param length 总长度
     * @return LatLng
     */
    private LatLng interpolate(LatLng from, LatLng to, double offset, double length) {
        double ratio = offset / length;
        ReadableMap coord = CoordinateTransform.interpolate(
                from.longitude,
                from.latitude,
                to.longitude,
                to.latitude,
                ratio
        );
        // The transform returns a map keyed by "latitude" and "longitude".
        return new LatLng(coord.getDouble("latitude"), coord.getDouble("longitude"));
    }

    /**
     * 对外清理函数
     */
    void clear() {
        // Pending posts and references are dropped here; subclasses remove what they drew.
        handler.removeCallbacksAndMessages(null);
        this.map = null;
        this.marker = null;
    }

    /**
     * 计算并更新当前轨迹回放的进度。
     */
    protected void updateProgress() {
        double totalDistance = 0.0D;

        // Includes the interpolated intermediate points, so progress follows the animated path.
        for (int i = 0; i < travelledPoints.size() - 1; ++i) {
            LatLng current = travelledPoints.get(i);
            LatLng next = travelledPoints.get(i + 1);
            totalDistance += CoordinateTransform.distance(
                    current.longitude,
                    current.latitude,
                    next.longitude,
                    next.latitude
            );
        }

        // On a route of zero length this division gives NaN or infinity.
        double totalRouteLength = segmentLengths.get(segmentLengths.size() - 1);
        double ratio = totalDistance / totalRouteLength;
        notifyProgress(ratio);
    }

    /**
     * 初始化轨迹动画
     *
     */
    void initialize(GoogleMap map, Marker marker, List<LatLng> routePoints, int speed, int lineWidth, int routeColor, int progressColor,
                    BitmapDescriptor markerIcon, BitmapDescriptor endIcon) {
        this.map = map;
        this.marker = marker;
        this.routePoints = new ArrayList<>();
        // The route is kept only when a map is also given, otherwise it is an empty list. The
        // caller's list is stored by reference, not copied.
        if (map != null && routePoints != null) {
            this.routePoints = routePoints;
        }

        computeSegments(this.routePoints, speed);
        this.lineWidth = lineWidth;
        this.routeColor = routeColor;
        this.progressColor = progressColor;
        this.markerIcon = markerIcon;
        this.endIcon = endIcon;
    }

    /**
     * 更新轨迹颜色
     *
     * @param color 颜色
     */
    public void setRouteColor(int color) {
        routeColor = color;
    }

    /**
     * 更新图标
     *
     * @param icon {@link BitmapDescriptor} 图标
     */
    public void setMarkerIcon(BitmapDescriptor icon) {
        markerIcon = icon;
    }

    /**
     * 调整播放进度
     *
     * @param ratio 进度比例
     */
    public void seekTo(float ratio) {
        cancelCallbacks();
        // Example: lengths [100, 300] with ratio 0.5 give a target of 200.
        double targetDistance = segmentLengths.get(segmentLengths.size() - 1) * (double) ratio;
        int needInterpolate = 1;
        double distanceSum = 0.0D;
        int targetIndex = 0;

        for (int i = 0; i < segmentLengths.size() - 1; distanceSum += segmentLengths.get(i++)) {
            // Sums are built in the same order as in computeSegments, so ratio 1 matches exactly
            // on the last segment and snaps to the final vertex.
            if (segmentLengths.get(i) + distanceSum == targetDistance) {
                distanceSum += segmentLengths.get(i);
                targetIndex = i + 1;
                needInterpolate = 0;
                break;
            }

            // The target lies inside segment i, so a point must be interpolated after vertex i.
            if (segmentLengths.get(i) + distanceSum > targetDistance) {
                needInterpolate = 1;
                targetIndex = i;
                break;
            }

            // This segment ends before the target, so the next vertex is passed.
            targetIndex = i + 1;
        }

        travelledPoints = new ArrayList<>();
        segmentIndex = targetIndex;
        elapsedMs = 0L;

        int i;
        for (i = 0; i <= segmentIndex; ++i) {
            travelledPoints.add(routePoints.get(i));
        }

        if (needInterpolate != 0) {
            double distanceRemaining = targetDistance - distanceSum;
            LatLng from = routePoints.get(segmentIndex);
            LatLng to = routePoints.get(segmentIndex + 1);
            // For a target of 200: distanceSum 100 and segment 1 of length 300, so the point lies
            // one third along it.
            LatLng interpolated = interpolate(from, to, distanceRemaining, segmentLengths.get(targetIndex));
            travelledPoints.add(interpolated);
            // Time already spent in the segment, so start resumes with the rest: 100/300 of 750 ms
            // gives 250.
            elapsedMs = (long) (distanceRemaining / segmentLengths.get(targetIndex) * (double) segmentDurations.get(targetIndex));
            if (elapsedMs < 0L) {
                elapsedMs = 0L;
            }
        }

        // Moves the marker and redraws the line without calling notifyProgress.
        handler.post(this::refreshProgress);
    }

    /**
     * 刷新进度显示（marker 和进度线条）
     */
    private void refreshProgress() {
        moveMarker(travelledPoints.get(travelledPoints.size() - 1));
        drawProgressLine();
    }

    public void setProgressColor(int color) {
        progressColor = color;
    }

    /**
     * 重置并重绘轨迹与标记点
     */
    public void reset() {
        cancelCallbacks();
        rewind();
        drawProgressLine();
    }

    public void setIcon2(BitmapDescriptor icon) {
        endIcon = icon;
    }

    /**
     * 取消所有的异步任务。
     */
    public void stop() {
        cancelCallbacks();
    }

    /**
     * 将轨迹播放状态重置至起点。
     */
    protected void rewind() {
        elapsedMs = 0;
        segmentIndex = 0;
        travelledPoints = new ArrayList<>();
        // With an empty route, travelledPoints stays empty and the marker is not moved.
        if (routePoints != null && routePoints.size() > 0) {
            travelledPoints.add(routePoints.get(0));
            moveMarker(travelledPoints.get(0));
        }
    }

    /**
     * 移动 Marker（如果不为 null）
     */
    protected void moveMarker(LatLng position) {
        if (marker != null) {
            marker.setPosition(position);
        }
    }

    /**
     * 通知进度变化
     */
    protected void notifyProgress(double progress) {
        // Requires the host passed to the constructor to be non-null.
        host.onProgress(progress);
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    protected abstract void cancelCallbacks();

    public abstract void start();

    protected abstract void drawProgressLine();

    public abstract void drawRoute();
}
