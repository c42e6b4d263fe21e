package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.polyline;

import android.content.Context;
import android.view.View;

import com.facebook.react.bridge.ReadableArray;

/**
 * Shared polyline setters; each map SDK's polyline keeps the values and applies them once drawn.
 */
public abstract class QPolyline extends View {
    public QPolyline(Context context) {
        super(context);
    }

    /** The line's points, [{latitude, longitude}], at least two. */
    public abstract void setPoints(ReadableArray points);

    public abstract void setColor(int color);

    public abstract void setLineWidth(int width);
}
