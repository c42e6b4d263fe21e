package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.infowindow;

import android.content.Context;

/**
 * Uses the same size caching as AmapInfoWindow. After a non-zero width spec, children are measured
 * AT_MOST the last cached width and height.
 */
public class BaiduInfoWindow extends QInfoWindow{

    private int cachedWidth = 0;
    private int cachedHeight = 0;

    public BaiduInfoWindow(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Update cached dimensions if we get valid measurements
        if (width > 0) {
            // Height is cached with width, so a positive width with 0 height caps the height at 0.
            cachedWidth = width;
            cachedHeight = height;
        }
        // Once a size is cached, measure with it as the upper bound
        if (cachedWidth > 0) {
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(cachedWidth, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(cachedHeight, MeasureSpec.AT_MOST)
            );
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
