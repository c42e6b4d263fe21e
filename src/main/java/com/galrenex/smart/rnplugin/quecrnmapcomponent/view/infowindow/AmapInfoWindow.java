package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.infowindow;

import android.content.Context;

/**
 * Amap的InfoWindow关键是给AmapMarker设置InfoWindowView,需要重写onMeasure方法
 */
public class AmapInfoWindow extends QInfoWindow {
    //缓存变量，用于设置初始大小
    private int cachedWidth = 0;
    private int cachedHeight = 0;

    public AmapInfoWindow(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Update cached dimensions if we get valid measurements
        if (width > 0) {
            cachedWidth = width;
            cachedHeight = height;
        }
        // Once a size is cached, measure with it as the upper bound
        if (cachedWidth > 0) {
            // Every later pass is capped at the last non-zero size as AT_MOST, so the window
            // cannot grow past it.
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(cachedWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(cachedHeight, MeasureSpec.AT_MOST)
            );
        } else {
            // Until a non-zero width arrives, the incoming specs pass through unchanged.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
