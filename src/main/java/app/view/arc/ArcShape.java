package app.view.arc;

import android.graphics.Canvas;

/**
 * setSize takes height first, then width, unlike the usual width-height order.
 */
public interface ArcShape {

    /**
     * Set the size of the controlling view
     * @param height height in px
     * @param width width in px
     */
    void setSize(int height, int width);

    /**
     * Draw the arc
     * @param canvas canvas to draw on
     */
    void draw(Canvas canvas);

    /**
     * Set the color to draw with
     * @param color color
     */
    void setColor(int color);

}
