/*
 * Builds two-stop, top-to-bottom GradientDrawables, with each stop's alpha replaced through
 * withAlpha. createDefaultGradient uses the colours M1 and B5, fading from 40% opacity to fully
 * transparent.
 */
package app.common

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import com.galrenex.basic.common.utils.ContextHolder
import com.galrenex.ui.config.R

/**
 * Gradient drawable utility.
 */
object GradientUtils {

    @JvmStatic
    fun createGradient(
        topColor: Int,
        topAlpha: Float,
        bottomColor: Int,
        bottomAlpha: Float
    ): Drawable {
        // Alphas are fractions from 0 to 1, not byte values, so 0.5f gives 127.
        val colors = intArrayOf(withAlpha(topAlpha, topColor), withAlpha(bottomAlpha, bottomColor))
        return GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
    }

    /**
     * Creates default gradient drawable with predefined colors
     */
    @JvmStatic
    fun createDefaultGradient(): Drawable {
        val defaultTopColor = ContextHolder.getColor(R.color.M1)
        val defaultBottomColor = ContextHolder.getColor(R.color.B5)
        val colors =
            intArrayOf(withAlpha(0.4f, defaultTopColor), withAlpha(0f, defaultBottomColor))
        return GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
    }

    /**
     * Replaces the alpha channel of [baseColor]; the resulting alpha is clamped to 0..255.
     */
    @JvmStatic
    fun withAlpha(alpha: Float, baseColor: Int): Int {
        // The value is truncated, then clamped: 0.4f gives 102, 1.5f gives 255 and -0.2f gives 0.
        // The mask on the next line drops any alpha that baseColor already had.
        val a = (255 * alpha).toInt().coerceIn(0, 255)
        val rgb = 0x00FFFFFF and baseColor
        return (a shl 24) or rgb
    }
}
