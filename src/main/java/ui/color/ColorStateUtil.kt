/*
 * Wraps theme color M1, with alpha applied by GradientUtils.withAlpha, in a single-state
 * ColorStateList, so every state shows that translucent color.
 */
package ui.color

import android.content.res.ColorStateList
import app.common.GradientUtils
import com.galrenex.basic.common.utils.ContextHolder
import com.galrenex.ui.config.R

object ColorStateUtil {

    @JvmStatic
    fun createTranslucentColorList(): ColorStateList {
        val alpha = 40f
        val baseColor = ContextHolder.getColor(R.color.M1)
        val translucentColor = GradientUtils.withAlpha(alpha, baseColor)
        return ColorStateList.valueOf(translucentColor)
    }
}
