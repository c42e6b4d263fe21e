package utils

import androidx.core.graphics.ColorUtils

/**
 * Colour helpers of the card views.
 */
object CardUtils {
    /** The colour with its alpha set to the fraction given (0..1). */
    fun applyAlpha(alpha: Float, color: Int): Int =
        ColorUtils.setAlphaComponent(color, (alpha.coerceIn(0f, 1f) * 255).toInt())
}
