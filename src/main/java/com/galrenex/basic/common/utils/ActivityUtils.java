package com.galrenex.basic.common.utils;

import android.app.Activity;

public class ActivityUtils {

    /** An activity that can still show something: not null, not finishing, not destroyed. */
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}
