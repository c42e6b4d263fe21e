/*
 * Maps a touch point on a QuecColorPanel to a point on its palette. For a circle palette, the
 * point is clamped onto the inscribed circle. For any other palette, the code bisects along the
 * line from the touch to the view's center until it reaches the palette's edge.
 */
package com.galrenex.business.scene.view;

import android.graphics.Color;
import android.graphics.Point;

class ColorPickerUtils {

    protected static Point findColorPoint(QuecColorPanel view, Point point) {
        final Point center = new Point(view.getMeasuredWidth() / 2, view.getMeasuredHeight() / 2);
        if (view.isCirclePalette()) {
            return clampToCircle(view, point);
        } else {
            return searchPoint(view, point, center);
        }
    }

    // Bisects between the touch point and the center until it lands next to a non-transparent pixel.
    private static Point searchPoint(QuecColorPanel view, Point startPoint, Point endPoint) {
        // endPoint is always the center or a pixel found to be non-transparent, so the returned
        // point lies on the palette side of the edge. Each step halves the segment, so the
        // recursion stops once the segment is 3px or shorter.
        if (distance(startPoint, endPoint) <= 3) {
            return endPoint;
        }
        final Point middle = midpoint(startPoint, endPoint);
        final int color = view.getColorAt(middle.x, middle.y);
        if (color == Color.TRANSPARENT) {
            return searchPoint(view, middle, endPoint);
        } else {
            return searchPoint(view, startPoint, middle);
        }
    }

    /**
     * The Euclidean distance cut to an int, so a length of 3.9 counts as 3 and ends the search.
     */
    private static int distance(Point one, Point two) {
        return (int) Math.sqrt(Math.abs(two.x - one.x) * Math.abs(two.x - one.x) + Math.abs(two.y - one.y) * Math.abs(two.y - one.y));
    }

    private static Point midpoint(Point one, Point two) {
        return new Point((one.x + two.x) / 2, (one.y + two.y) / 2);
    }

    // Pulls a point outside the inscribed circle back onto its edge.
    private static Point clampToCircle(QuecColorPanel view, Point point) {
        final float centerX = view.getWidth() * 0.5f;
        final float centerY = view.getHeight() * 0.5f;

        float x = point.x - centerX;
        float y = point.y - centerY;

        final float radius = Math.min(centerX, centerY);

        double distance = Math.sqrt((x * x) + (y * y));
        if (distance > radius) {
            // For example, a 200x100 view has center (100,50) and radius 50. A touch at (200,50)
            // is 100 away, so k is 0.5 and the result is (150,50).
            double k = radius / distance;
            x *= k;
            y *= k;
        }

        return new Point((int) (x + centerX), (int) (y + centerY));
    }

}
