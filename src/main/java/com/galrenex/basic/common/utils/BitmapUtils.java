/*
 * Turns a drawable into a bitmap, reusing the bitmap a BitmapDrawable already holds and otherwise
 * rendering the drawable onto a new one.
 */
package com.galrenex.basic.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmap helpers.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * The drawable drawn at its intrinsic size (1 x 1 for a drawable without one).
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable that has a bitmap needs no drawing, so its bitmap is returned as it is.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Math.max keeps each side at least 1 because createBitmap rejects sizes of 0 or less; a
        // ColorDrawable reports -1 x -1 and so becomes a 1 x 1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds match the bitmap so that draw fills it exactly.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
