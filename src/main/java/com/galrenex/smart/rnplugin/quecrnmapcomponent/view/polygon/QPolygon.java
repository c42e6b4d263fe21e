package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.polygon;

import android.content.Context;
import android.view.View;

import com.facebook.react.bridge.ReadableArray;

/**
 * Shared polygon setters; each map SDK's polygon keeps the values and applies them once drawn.
 */
public abstract class QPolygon extends View {
    public QPolygon(Context context) {
        super(context);
    }

    /** The corners, [{latitude, longitude}]. */
    public abstract void setPoints(ReadableArray points);

    public abstract void setColor(int color);

    public abstract void setFillColor(int fillColor);

    public abstract void setWidth(int width);
}
