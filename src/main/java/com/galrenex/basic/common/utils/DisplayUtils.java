/*
 * Converts density-independent pixels and dimension resources to pixels using a Context's display
 * metrics. The overloads without a Context take the application context from
 * QuecBaseApp.getInstance(), so that instance must exist before they are called. The remaining
 * methods are alternative names that delegate to these.
 */
package com.galrenex.basic.common.utils;

import android.content.Context;

import androidx.annotation.DimenRes;

import com.galrenex.basic.common.base.QuecBaseApp;

public class DisplayUtils {

    public static float dpToPxFloat(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return dp * scale;
    }

    public static int dpToPx(Context context, float dp) {
        // Adds 0.5 before the int cast, which truncates, so positive values round to nearest: 10
        // dp at density 2.625 is 26.25 px, plus 0.5 is 26.75, giving 26.
        return (int) (dpToPxFloat(context, dp) + 0.5f);
    }

    /**
     * @see #dimenResToPxFloat(Context, int)
     */
    public static float appDimenToPxFloat(@DimenRes int resId) {
        return dimenResToPxFloat(QuecBaseApp.getInstance().getApplicationContext(), resId);
    }

    public static int dpToPxRounded(Float dp) {
        return Math.round(dpToPx(QuecBaseApp.getInstance().getApplicationContext(), dp));
    }

    /**
     * @param resId {@code @dimen} resource.
     * @see #dpToPxFloat(Context, float)
     */
    public static float dimenResToPxFloat(Context context, @DimenRes int resId) {
        // getDimension returns the resource's size already scaled to pixels for the current
        // display metrics, as a float.
        return context.getResources().getDimension(resId);
    }

    public static float getDimension(@DimenRes int resId) {
        return appDimenToPxFloat(resId);
    }

    public static float dimenResToPx(@DimenRes int resId) {
        return appDimenToPxFloat(resId);
    }

    public static int dp2px(float dp) {
        return dpToPxRounded(dp);
    }
}
