package com.galrenex.basic.common.utils;

import android.app.Activity;
import android.content.Context;

public class ActivityUtils {

    /** An activity that can still show something: not null, not finishing, not destroyed. */
    public static boolean isActivityValid(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Whether something may be shown on context: any context but an activity that is finishing or gone. */
    public static boolean isAvailable(Context context) {
        return context != null && (!(context instanceof Activity) || isActivityValid((Activity) context));
    }
}
