package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.trajectory;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.ArrayList;
import java.util.List;

import app.geo.CoordinateTransform;

/**
 * What the trajectory views share: plain points, the point filter and small view helpers.
 */
public final class TrajectoryUtils {
    private TrajectoryUtils() {
    }

    /** A track point before it becomes a map SDK's LatLng. */
    public static final class LatLngPoint {
        public final double latitude;
        public final double longitude;

        public LatLngPoint(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    /**
     * Cleans a track before it is drawn. Denoising drops each point closer than the minimum (in
     * metres) to the last kept one, or farther than the maximum; thinning drops the points that lie
     * within the thinning distance of the line through their neighbours (Douglas-Peucker). A limit
     * of 0 is off. The first and last points always stay.
     */
    public static final class PointFilter {
        private double denoisingMin, denoisingMax, thinning;

        public void setDenoisingMin(double metres) {
            denoisingMin = metres;
        }

        public void setDenoisingMax(double metres) {
            denoisingMax = metres;
        }

        public void setThinning(double metres) {
            thinning = metres;
        }

        public List<LatLngPoint> denoise(List<LatLngPoint> points) {
            if (points.size() < 3) return points;
            List<LatLngPoint> kept = new ArrayList<>();
            kept.add(points.get(0));
            for (int i = 1; i < points.size() - 1; i++) {
                double d = distance(kept.get(kept.size() - 1), points.get(i));
                if (d < denoisingMin || (denoisingMax > 0 && d > denoisingMax)) continue;
                kept.add(points.get(i));
            }
            kept.add(points.get(points.size() - 1));
            return kept;
        }

        public List<LatLngPoint> thin(List<LatLngPoint> points) {
            if (points.size() < 3 || thinning <= 0) return points;
            boolean[] keep = new boolean[points.size()];
            keep[0] = keep[points.size() - 1] = true;
            simplify(points, 0, points.size() - 1, keep);
            List<LatLngPoint> kept = new ArrayList<>();
            for (int i = 0; i < points.size(); i++) if (keep[i]) kept.add(points.get(i));
            return kept;
        }

        private void simplify(List<LatLngPoint> points, int first, int last, boolean[] keep) {
            double farthest = 0;
            int index = -1;
            for (int i = first + 1; i < last; i++) {
                double d = offLine(points.get(i), points.get(first), points.get(last));
                if (d > farthest) {
                    farthest = d;
                    index = i;
                }
            }
            if (index >= 0 && farthest > thinning) {
                keep[index] = true;
                simplify(points, first, index, keep);
                simplify(points, index, last, keep);
            }
        }

        /** Distance in metres of p from the line a-b, on a local flat projection. */
        private static double offLine(LatLngPoint p, LatLngPoint a, LatLngPoint b) {
            double ab = distance(a, b);
            if (ab == 0) return distance(a, p);
            double ap = distance(a, p), bp = distance(b, p);
            double s = (ab + ap + bp) / 2;
            double area = Math.sqrt(Math.max(0, s * (s - ab) * (s - ap) * (s - bp)));
            return 2 * area / ab;
        }

        private static double distance(LatLngPoint a, LatLngPoint b) {
            return CoordinateTransform.distance(a.longitude, a.latitude, b.longitude, b.latitude);
        }
    }

    public static final class TrajectoryHelper {
        private TrajectoryHelper() {
        }

        public static int dpToPx(Context context, float dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        }

        /** Sends the view's event (a direct event of the trajectory component) to JS. */
        public static void sendEvent(ReactContext context, View view, String name, WritableMap data) {
            context.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), name, data);
        }

        /** The drawable of that name in the app, 0 when there is none. */
        public static int getResourceId(Context context, String name) {
            return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
    }
}
