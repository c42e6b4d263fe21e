package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.trajectory;

import android.util.Log;
import android.view.animation.LinearInterpolator;

import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;

/**
 * 基于百度地图的轨迹播放器。
 *
 * 播放按 allPoints 的 segment 列表逐段绘制"已行走"的部分（progressLine），
 * 使用 LinearInterpolator 在相邻两点之间插值产生均匀速度动画。
 * 动画循环拆到 PointAnimator 和 SegmentStarter 两个 Runnable 中协作，
 * 用于统一管理 progressTime / segmentIndex 的推进时机。
 *
 * 与 {@link BaiduTrajectoryPlayer} 配合使用：本类承担百度地图 Polyline 的直接操作。
 */
public class TrajectoryView extends BaiduTrajectoryPlayer {
    private Polyline routeLine;
    private Polyline progressLine;

    /** 当前 segment 的动画 Runnable，协作于 handler */
    private Runnable animator;
    /** 切段启动 Runnable，每完成一个 segment 后由 PointAnimator 调度下一段 */
    private Runnable segmentStarter;

    public TrajectoryView(TrajectoryListener listener) {
        super(listener);
    }

    /** 释放百度地图 Polyline 并清理动画状态 */
    @Override
    public void release() {
        super.release();
        if (null != routeLine) {
            routeLine.remove();
            routeLine = null;
        }
        if (null != progressLine) {
            progressLine.remove();
            progressLine = null;
        }
        stopAnimation();
    }

    /** 移除 animator 和 segmentStarter 两组 Runnable，并清空引用 */
    @Override
    protected void stopAnimation() {
        handler.removeCallbacks(animator);
        handler.removeCallbacks(segmentStarter);
        animator = null;
        segmentStarter = null;
    }

    /** 同时更新 super 中的颜色和已有的 routeLine 颜色 */
    @Override
    public void setLineColor(int color) {
        super.setLineColor(color);
        if (null != routeLine) {
            routeLine.setColor(color);
        }
    }

    /**
     * 启动轨迹播放。
     *
     * 若 allPoints 为空或不足 2 个点，直接通知进度完成，避免发起无意义的插值动画。
     * 有效时从 segmentDurations 中取当前 segmentIndex 对应的时长，启动 SegmentStarter。
     */
    @Override
    public void play() {
        if (null == allPoints || allPoints.size() <= 1) {
            notifyProgress(1.0);
            return;
        }
        // Resumes at the current segmentIndex. SegmentStarter subtracts progressTime, so a segment
        // of 2000 ms that was stopped after 800 ms replays for 1200 ms.
        long delay = segmentDurations.get(segmentIndex);
        segmentStarter = new SegmentStarter(delay);
        handler.post(segmentStarter);
    }

    /**
     * 维护一个独立的 progressLine 覆盖层，专门绘制已走过的路径，
     * 而 routeLine 绘制完整路径作为背景底座。
     * 两条线叠加后，进度以视觉上的"覆盖"方式展示前进状态。
     *
     * 首次调用创建 progressLine，后续增量更新 points。
     * 点数不足 2 时移除 progressLine（避免百度 SDK 抛异常），
     * 点数超过 10000 时仅日志警告并跳过更新。
     */
    @Override
    protected void onFinished() {
        if (null == progressLine) {
            // The 2 to 10000 point range matches the SDK limit named in the log below. With no
            // map, nothing is created and the next call tries again.
            if (trackPoints.size() >= 2 && trackPoints.size() <= 10000 && null != map) {
                PolylineOptions opt = new PolylineOptions()
                    .width(speed)
                    .color(activeLineColor)
                    .zIndex(101)
                    .points(trackPoints);
                progressLine = (Polyline) map.addOverlay(opt);
            }
            return;
        }
        // If the track shrinks below two points, the line is dropped. A later call with two or
        // more points creates it again.
        if (trackPoints.size() < 2) {
            progressLine.remove();
            progressLine = null;
            return;
        }
        // Above the limit, the line keeps its last accepted points.
        if (trackPoints.size() > 10000) {
            Log.d("QTrajectoryView", "BDMapSDKException: points count can not less than 2 or more than 10000");
            return;
        }
        progressLine.setPoints(trackPoints);
    }

    /** 同时更新 super 中的进度颜色和 progressLine 颜色 */
    @Override
    public void setActiveLineColor(int color) {
        super.setActiveLineColor(color);
        if (null != progressLine) {
            progressLine.setColor(color);
        }
    }

    /**
     * 构建/更新完整背景路线 routeLine。
     *
     * 复用已有 Polyline 实例时直接更新 points；
     * 点数无效时移除已有的 routeLine。
     * 完成后调用 restart。
     */
    @Override
    public void start() {
        if (null != map && null != allPoints) {
            if (null == routeLine) {
                if (allPoints.size() >= 2 && allPoints.size() <= 10000) {
                    PolylineOptions opt = new PolylineOptions()
                        .width(speed)
                        .color(lineColor)
                        .points(allPoints)
                        .zIndex(100);
                    routeLine = (Polyline) map.addOverlay(opt);
                }
            } else {
                if (allPoints.size() >= 2 && allPoints.size() <= 10000) {
                    routeLine.setPoints(allPoints);
                } else {
                    routeLine.remove();
                    routeLine = null;
                }
            }
            // Runs whenever map and allPoints exist, even if no routeLine could be built.
            restart();
        }
    }

    /** 同时更新 super 中的速度缓存和所有已添加的 Polyline 宽度 */
    @Override
    public void setSpeed(int value) {
        super.setSpeed(value);
        if (null != routeLine) {
            routeLine.setWidth(value);
        }
        if (null != progressLine) {
            progressLine.setWidth(value);
        }
    }

    /**
     * 内部 Runnable：启动当前 segment 的 PointAnimator。
     *
     * PointAnimator 内部会调用外部类的 segmentStarter 来调度下一段，
     * 形成"启动 segment N → 完成后启动 segment N+1"的链式调度。
     */
    private class SegmentStarter implements Runnable {
        private final long delay;

        public SegmentStarter(long delay) {
            this.delay = delay;
        }

        /**
         * 创建并启动 PointAnimator，动画时长为 delay 减去已播放的 progressTime。
         *
         * 创建 PointAnimator 时传入起点（trackPoints 最后一点，即上一段终点）
         * 和终点（allPoints 中下一个点），中间插值由 LinearInterpolator 完成。
         */
        @Override
        public void run() {
            // Only animates when a next point exists. Once segmentIndex reaches the last index,
            // nothing is posted and the chain ends.
            if (segmentIndex < allPoints.size() - 1) {
                animator = new PointAnimator(
                    trackPoints.get(trackPoints.size() - 1),
                    allPoints.get(segmentIndex + 1),
                    delay - progressTime
                );
                handler.post(animator);
            }
        }
    }

    /**
     * 内部 Runnable：在两点间进行线性插值动画，每 50ms 推进一个采样点。
     *
     * 使用 LinearInterpolator 将时间映射为经纬度坐标，
     * 得到平滑的匀速移动效果。动画持续 duration 毫秒后，调用 nextSegment 切段。
     *
     * progressTime 记录本段已播放时长，若超过本段 duration 则归零。
     */
    private class PointAnimator implements Runnable {
        private final long startTime;      // 启动时间戳
        private final long duration;       // 本段动画总时长
        private final LatLng fromPoint;    // 起点（上段终点）
        private final LatLng toPoint;      // 终点（allPoints 中下一点）
        private final LinearInterpolator interpolator = new LinearInterpolator();
        private final long baseTime = progressTime; // 本段此前已播放时长

        public PointAnimator(LatLng from, LatLng to, long duration) {
            this.fromPoint = from;
            this.toPoint = to;
            this.duration = duration;
            this.startTime = System.currentTimeMillis();
        }

        /**
         * 切段：将 toPoint 加入已走路径，若还有后续点则重置 progressTime，
         * 然后调度下一个 SegmentStarter。
         *
         * 注意 nextIndex 在传入 segmentStarter 前 +1，
         * 这是外部类字段 segmentIndex 在内部类中的等价更新。
         */
        private void nextSegment() {
            // Replaces the interpolated samples with the real vertices allPoints[0..segmentIndex],
            // then appends toPoint. For example, segmentIndex 2 gives points 0, 1, 2 and then
            // allPoints[3].
            rebuildTraveledPath();
            trackPoints.add(toPoint);
            if (segmentIndex < allPoints.size() - 1) {
                progressTime = 0;
                // The shared segmentIndex is advanced before its duration is read. It can reach
                // allPoints.size() - 1, so segmentDurations needs at least allPoints.size()
                // entries.
                int nextIndex = ++segmentIndex;
                long nextDelay = segmentDurations.get(nextIndex);
                segmentStarter = new SegmentStarter(nextDelay);
                handler.post(segmentStarter);
            }
        }

        /**
         * 根据当前 segmentIndex 重新从 allPoints 提取起始到当前点的所有路径点，
         * 存入 trackPoints，即每次切段时全量重建已走过路径。
         */
        private void rebuildTraveledPath() {
            trackPoints = new ArrayList<>();
            for (int i = 0; i <= segmentIndex; i++) {
                trackPoints.add(allPoints.get(i));
            }
        }

        /**
         * 每 50ms 采样一次插值位置，未完成时将插值点追加到 trackPoints，
         * 直到插值达到终点时推进到下一段，并在 trackPoints 中追加终点。
         */
        @Override
        public void run() {
            long elapsed = System.currentTimeMillis() - startTime;
            // Kept so that stopping and replaying can shorten the remaining duration. It is
            // cleared once the segment has run past its length.
            progressTime = baseTime + elapsed;
            if (elapsed > duration) {
                progressTime = 0;
            }
            // LinearInterpolator returns its input unchanged, so t is the elapsed fraction and can
            // exceed 1. With a duration of 0, the result is NaN or infinity, which fails the t <
            // 1.0 test and ends the segment at once.
            float t = interpolator.getInterpolation(elapsed / (float) duration);
            double lng = (toPoint.longitude - fromPoint.longitude) * t + fromPoint.longitude;
            double lat = (toPoint.latitude - fromPoint.latitude) * t + fromPoint.latitude;
            if (t < 1.0) {
                trackPoints.add(new LatLng(lat, lng));
                // Reposts this same instance, which is the object held in animator, so
                // stopAnimation can cancel it.
                handler.postDelayed(this, 50);
            } else {
                nextSegment();
            }
            // Runs after both branches, so the marker and progress line also show the segment's
            // end point.
            moveMarker(trackPoints.get(trackPoints.size() - 1));
            onFinished();
            reportTotalDistance();
        }
    }
}
