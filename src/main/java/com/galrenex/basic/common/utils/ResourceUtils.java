package com.galrenex.basic.common.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.galrenex.basic.common.base.QuecBaseApp;

/**
 * Resources looked up by name, as the app config names icons and titles; 0 means no such resource.
 */
public class ResourceUtils {

    public static int getMipmapIdByName(String name) {
        return getIdByName(name, "mipmap");
    }

    public static int getStringResIdByName(String name) {
        return getIdByName(name, "string");
    }

    public static Drawable getDrawableById(int id) {
        return ContextCompat.getDrawable(QuecBaseApp.getInstance(), id);
    }

    private static int getIdByName(String name, String type) {
        Context context = QuecBaseApp.getInstance();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
