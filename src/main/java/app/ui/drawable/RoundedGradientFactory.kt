package app.ui.drawable

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.core.content.ContextCompat
import com.galrenex.basic.common.utils.DisplayUtils
import com.galrenex.ui.config.R

/**
 * 圆角渐变背景工厂
 * 创建从 M1 色到透明的圆角矩形渐变背景
 */
object RoundedGradientFactory {
    /**
     * 创建圆角渐变背景
     * @param context 上下文
     * @param cornerRadiusDp 圆角半径（dp）
     * @return GradientDrawable
     */
    fun createGradientBackground(
        context: Context,
        cornerRadiusDp: Float = 16f
    ): GradientDrawable {
        // 获取 ui-config 模块的 M1 颜色
        val primaryColor = ContextCompat.getColor(
            context,
            R.color.M1
        )

        // 提取 RGB 值
        val red = Color.red(primaryColor)
        // Only RGB is taken from M1; its own alpha is dropped and replaced by the fixed alphas
        // below.
        val green = Color.green(primaryColor)
        val blue = Color.blue(primaryColor)

        // 上：20% 透明度 (0.2 * 255 = 51)
        val topColor = Color.argb(51, red, green, blue)
        // 下：0% 透明度，保持相同 RGB 值
        val bottomColor = Color.argb(0, red, green, blue)

        // Radius is converted from dp to px so corners look the same across densities, e.g. 16dp
        // becomes 32px on a 2x-density screen.
        val cornerRadiusPx = DisplayUtils.dpToPxFloat(context, cornerRadiusDp)
        return GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(topColor, bottomColor)
        ).apply {
            cornerRadius = cornerRadiusPx
        }


    }
}
