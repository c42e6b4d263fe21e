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

    /** Copies the asset to the file (its folders made as needed); false when either side fails. */
    public static boolean copyAsset(String assetPath, String savePath) {
        java.io.File out = new java.io.File(savePath);
        java.io.File dir = out.getParentFile();
        if (dir != null) dir.mkdirs();
        try (java.io.InputStream in = QuecBaseApp.getInstance().getAssets().open(assetPath);
             java.io.OutputStream os = new java.io.FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) os.write(buffer, 0, n);
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    private static int getIdByName(String name, String type) {
        Context context = QuecBaseApp.getInstance();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
