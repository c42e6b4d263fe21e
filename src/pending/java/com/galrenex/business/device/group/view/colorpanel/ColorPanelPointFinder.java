/*
 * Maps a touch point onto the selectable area of a colour panel. A circular panel clamps the point
 * to the circle inscribed in the view. Any other panel bisects the segment between the touch point
 * and the view's centre, reading pixels, until it reaches the edge of the drawn area.
 */
package com.galrenex.business.device.group.view.colorpanel;

import android.graphics.Color;
import android.graphics.Point;

class ColorPanelPointFinder {

    /**
     * The centre comes from the measured size and is used only for the non-circular search, which
     * starts from it as the inner end.
     */
    protected static Point locatePoint(QuecColorPanel colorPanel, Point point) {

        Point center = new Point(colorPanel.getMeasuredWidth() / 2,
                colorPanel.getMeasuredHeight() / 2);

        if (colorPanel.isCircular()) {
            Point targetPoint = clampToCircle(colorPanel, point);
            return targetPoint;
        }

        return searchBoundary(colorPanel, point, center);
    }

    // Bisects between the two points until it reaches the edge of the drawn (non-transparent) area
    private static Point searchBoundary(QuecColorPanel colorPanel, Point pointA, Point pointB) {
        // Each non-transparent midpoint replaces pointB and each transparent one replaces pointA,
        // so pointB follows the drawn side. Once the two points are 3 pixels or less apart, pointB
        // is returned. For example, a 100-pixel gap shrinks to about 50, 25, 12, 6 and 3, taking
        // five pixel reads.
        if (distance(pointA, pointB) <= 3) {
            return pointB;
        }

        Point center = midpoint(pointA, pointB);
        int centerColor = colorPanel.getPixelAt(center.x, center.y);
        if (!(centerColor == Color.TRANSPARENT)) {
            return searchBoundary(colorPanel, pointA, center);
        } else {
            return searchBoundary(colorPanel, center, pointB);
        }
    }

    /**
     * The result is truncated to int, so a gap of 3.9 pixels counts as 3 and ends the search.
     */
    private static int distance(Point pointA, Point pointB) {
        return (int) Math.sqrt(
                Math.abs(pointB.x - pointA.x) * Math.abs(pointB.x - pointA.x) +
                        Math.abs(pointB.y - pointA.y) * Math.abs(pointB.y - pointA.y)
        );
    }

    private static Point midpoint(Point pointA, Point pointB) {
        return new Point(
                (pointA.x + pointB.x) / 2,
                (pointA.y + pointB.y) / 2
        );
    }

    /**
     * The radius is the smaller half of width and height. A point outside the circle is scaled
     * toward the centre along its own ray. For example, in a 200x100 view the centre is (100,50)
     * and the radius 50; a touch at (200,50) gives dx 100, ratio 0.5 and result (150,50). A point
     * inside is returned unchanged apart from int truncation.
     */
    private static Point clampToCircle(QuecColorPanel colorPanel, Point point) {
        float cirX = colorPanel.getWidth() * 0.5f;
        float cirY = colorPanel.getHeight() * 0.5f;
        float dx = point.x - cirX;
        float dy = point.y - cirY;
        float radius = Math.min(cirX, cirY);
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (distance > radius) {
            double ratio = radius / distance;
            dx = (float) (dx * ratio);
            dy = (float) (dy * ratio);
        }
        return new Point((int) (dx + cirX), (int) (dy + cirY));
    }
}
