/*
 * Base Drawable whose subclasses draw with one shared Paint; color, alpha and color filter all go
 * to that paint.
 */
package app.ui;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class ColoredDrawable extends Drawable {

    protected Paint paint = new Paint();

    protected ColoredDrawable() {
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        // The default is an opaque gray fill with anti-aliasing.
        paint.setColor(0xFFAAAAAA);
    }

    @Override @Deprecated
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha lives in the paint's color, so a later setColor replaces it.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }
}
