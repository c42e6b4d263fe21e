package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.arc;

import android.content.Context;
import android.view.View;

import com.facebook.react.bridge.ReadableArray;

/**
 * Shared arc setters; the AMap and Baidu arcs keep each value and apply it once drawn.
 */
public abstract class QArc extends View {
    public QArc(Context context) {
        super(context);
    }

    /** The arc's three points, [{latitude, longitude}]. */
    public abstract void setPoints(ReadableArray points);

    public abstract void setColor(int color);

    public abstract void setWidth(int width);
}
