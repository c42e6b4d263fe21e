package app.device2

import android.view.View
import android.view.ViewGroup

/**
 * View 通用边距工具
 */
object ViewMarginHelper {

    /**
     * 将视图的 topMargin 设置为精确像素值。
     *
     * @param view 目标视图
     * @param topMarginPx 精确 topMargin 像素值
     */
    fun setTopMargin(view: View?, topMarginPx: Int) {
        // Does nothing when the view is null or its layout params carry no margins.
        val lp = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        lp.topMargin = topMarginPx
        // Reassigning layoutParams requests a new layout, so the margin takes effect.
        view.layoutParams = lp
    }
}
