package com.galrenex.basic.common.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.galrenex.basic.common.base.QuecBaseApp;

public class BarUtils {
    /**
     * Set the color of the Activity's Navigation bar.
     *
     * @param activity The activity.
     * @param color    The color.
     */
    @RequiresApi(21)
    public static void setActivityNavigationBarColor(@NonNull Activity activity, @ColorInt int color) {
        setWindowNavigationBarColor(activity.getWindow(), color);
    }

    /**
     * Return the status bar's height.
     *
     * @return the status bar's height
     */
    public static int getStatusBarHeight() {
        // Reads the framework dimen "status_bar_height" from the app's resources. The result is in
        // pixels.
        Resources resources = QuecBaseApp.getInstance().getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * Return the navigation bar's height.
     *
     * @return the navigation bar's height
     */
    public static int getNavigationBarHeight() {
        Resources res = QuecBaseApp.getInstance().getResources();
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // Returns 0 when the platform defines no "navigation_bar_height" dimen.
        return resourceId != 0 ? res.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Return whether the navigation bar visible.
     *
     * @param activity The activity.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isNavigationBarShown(@NonNull Activity activity) {
        return isWindowNavigationBarShown(activity.getWindow());
    }

    /**
     * Returns "" when the id has no entry name, so the name comparison in the caller simply does
     * not match.
     */
    private static String getResourceName(int resId) {
        try {
            return QuecBaseApp.getInstance().getResources().getResourceEntryName(resId);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Set the color of the Window's Navigation bar.
     *
     * @param window The window.
     * @param color  The navigation bar's color.
     */
    @RequiresApi(21)
    public static void setWindowNavigationBarColor(@NonNull Window window, @ColorInt int color) {
        // Without this flag the window does not draw system bar backgrounds, and
        // setNavigationBarColor has no visible effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setNavigationBarColor(color);
    }

    /**
     * Return whether the navigation bar visible.
     *
     * @param window The window.
     * @return {@code true}: yes<br>{@code false}: no
     */
    public static boolean isWindowNavigationBarShown(@NonNull Window window) {
        // Looks for a visible decor child whose entry name is "navigationBarBackground". If there
        // is none, the bar counts as hidden.
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        for (int i = 0, count = decorView.getChildCount(); i < count; i++) {
            final View child = decorView.getChildAt(i);
            final int id = child.getId();
            if (id != View.NO_ID) {
                String resourceEntryName = getResourceName(id);
                if ("navigationBarBackground".equals(resourceEntryName)
                        && child.getVisibility() == View.VISIBLE) {
                    // On ROMs with a hide-navigation setting below API 29, a global value of 0
                    // means the bar is shown. If the setting cannot be read, the system UI flag
                    // decides instead.
                    if (RomUtils.hasNavigationBarHideSetting() && (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)) {
                        try {
                            return Settings.Global.getInt(QuecBaseApp.getInstance().getContentResolver(),
                                    "navigationbar_hide_bar_enabled") == 0;
                        } catch (Exception e) {
                            return (decorView.getSystemUiVisibility()
                                    & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
                        }
                    }
                    // The bar is shown unless the decor view requests
                    // SYSTEM_UI_FLAG_HIDE_NAVIGATION.
                    return (decorView.getSystemUiVisibility()
                            & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0;
                }
            }
        }
        return false;
    }
}
