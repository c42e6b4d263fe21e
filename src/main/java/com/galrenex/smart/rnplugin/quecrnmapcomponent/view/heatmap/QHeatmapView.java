package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.heatmap;

import android.content.Context;
import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;

/**
 * Shared heat map setters; each map SDK's view keeps the values and redraws its heat map layer.
 */
public abstract class QHeatmapView extends View {
    public QHeatmapView(Context context) {
        super(context);
    }

    public abstract void setPointsInfo(ReadableMap info);

    public abstract void setGradientColors(ReadableArray gradientColors);

    public abstract void setGradientStartPoints(ReadableArray gradientStartPoints);

    public abstract void setRadius(int radius);

    public abstract void setOpacity(float opacity);
}
