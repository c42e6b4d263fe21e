package app.bitmap

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable

/**
 * Recolours an icon: the drawable drawn in one colour, its transparent parts left transparent.
 */
object BitmapColorizer {
    @JvmStatic
    fun tint(drawable: Drawable, color: Int): Bitmap {
        val width = drawable.intrinsicWidth.coerceAtLeast(1)
        val height = drawable.intrinsicHeight.coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.mutate().setBounds(0, 0, width, height)
        drawable.draw(canvas)
        canvas.drawColor(color, PorterDuff.Mode.SRC_IN)
        return bitmap
    }
}
