/*
 * Abstract view that defines the setters every circle overlay answers; each map provider's
 * subclass stores the values and applies them to its own circle.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.circle;

import android.content.Context;
import android.view.View;

/**
 * Extends View, so each subclass needs a Context at construction.
 */
public abstract class QCircle extends View{
    public QCircle(Context context) {
        super(context);
    }

    /**
     * 设置圆心坐标
     */
    public abstract void setCenter(double latitude, double longitude);

    /**
     * 设置颜色
     */
    public abstract void setColor(int color);

    /**
     * 设置填充颜色
     */
    public abstract void setFillColor(int fillColor);

    /**
     * 设置边线宽度
     */
    public abstract void setLineWidth(int lineWidth);

    /**
     * 设置半径
     */
    public abstract void setRadius(int radius);
}
