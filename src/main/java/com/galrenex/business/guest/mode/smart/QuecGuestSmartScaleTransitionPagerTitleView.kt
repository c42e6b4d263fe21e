/*
 * A tab title that shrinks as it is left and grows as it is entered, on top of the library's color
 * fade.
 */
package com.galrenex.business.guest.mode.smart

import android.content.Context
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

/**
 * [QuecGuestSmartScaleTransitionPagerTitleView] 在选中时增加缩放效果的 Tab 标题视图。
 */
class QuecGuestSmartScaleTransitionPagerTitleView(context: Context) :
    ColorTransitionPagerTitleView(context) {

    var minScale = 0.9f

    override fun onLeave(
        index: Int,
        totalCount: Int,
        leavePercent: Float,
        leftToRight: Boolean
    ) {
        super.onLeave(index, totalCount, leavePercent, leftToRight)
        // Scale runs from 1.0 down to minScale: with 0.9, a leavePercent of 0.5 gives 0.95.
        val scale = (minScale - 1.0f) * leavePercent + 1.0f
        scaleX = scale
        scaleY = scale
    }

    override fun onEnter(
        index: Int,
        totalCount: Int,
        enterPercent: Float,
        leftToRight: Boolean
    ) {
        super.onEnter(index, totalCount, enterPercent, leftToRight)
        // Mirror of onLeave: an enterPercent of 0 gives minScale, and 1 gives full size 1.0.
        val scale = minScale + (1.0f - minScale) * enterPercent
        scaleX = scale
        scaleY = scale
    }
}
