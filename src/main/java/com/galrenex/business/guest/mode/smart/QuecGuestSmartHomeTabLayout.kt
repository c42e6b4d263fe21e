/*
 * Provides the tab strip for the smart screen on top of MagicIndicator. setTabs builds a
 * CommonNavigator whose adapter creates one scaling, color-fading title per string and a rounded
 * line indicator. It then forwards the ViewPager2's page callbacks into the indicator so the
 * titles and line follow swipes. Tapping a title selects that page unless setDisable(true) was
 * called; the flag is read at click time, so it can be changed after the tabs are built.
 */
package com.galrenex.business.guest.mode.smart

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.galrenex.basic.common.utils.DisplayUtils
import com.galrenex.ui.config.R
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * 自定义的 MagicIndicator Tab 选择器，标题带缩放过渡效果。
 */
class QuecGuestSmartHomeTabLayout(
    context: Context,
    attrs: AttributeSet?,
) : MagicIndicator(context, attrs) {

    private var tabTitles: List<String> = ArrayList()
    /**
     * Blocks only tab clicks; swiping the pager still changes pages.
     */
    private var disabled = false

    fun setDisable(disable: Boolean) {
        disabled = disable
    }

    /**
     * 填充文字将要展示的 Tab，同时绘制并绑定指示器。
     */
    fun setTabs(titles: List<String>, viewPager: ViewPager2) {
        // Each call builds a fresh navigator and registers another page callback on the given
        // pager.
        tabTitles = titles
        setupNavigator(titles, viewPager)
    }

    private fun setupNavigator(titles: List<String>, viewPager: ViewPager2) {
        val commonNavigator = CommonNavigator(context)
        // Pivot fraction CommonNavigator uses when scrolling the strip to bring the selected title
        // into view.
        commonNavigator.scrollPivotX = 0.65f
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = titles.size

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val view = QuecGuestSmartScaleTransitionPagerTitleView(context)
                view.text = titles[index]
                val paddingStart = DisplayUtils.dpToPx(context, 12f)
                val paddingEnd = DisplayUtils.dpToPx(context, 4f)
                // Long titles stop at 220dp wide and end with an ellipsis; padding is asymmetric,
                // with 12dp before the text and 4dp after it.
                view.maxWidth = DisplayUtils.dpToPx(context, 220f)
                view.ellipsize = TextUtils.TruncateAt.END
                view.setPadding(paddingStart, 0, paddingEnd, 0)
                val boldTypeface: Typeface = Typeface.DEFAULT_BOLD
                view.typeface = boldTypeface
                view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                // The title view fades its text between the W3 normal color and the W1 selected
                // color as pages change.
                val normalTextColor =
                    ContextCompat.getColor(context, R.color.W3)
                val selectedTextColor =
                    context.getColor(R.color.W1)
                view.setNormalColor(normalTextColor)
                view.setSelectedColor(selectedTextColor)
                // The click only sets currentItem; the tab highlight then updates through the page
                // callback bound below.
                view.setOnClickListener {
                    if (!disabled) {
                        viewPager.currentItem = index
                    }
                }
                return view
            }

            // The indicator's offset, height and corner radius come from the dp_9 and dp_3
            // dimension resources.
            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                val indicatorYOffset =
                    DisplayUtils.dimenResToPxFloat(context, R.dimen.dp_9)
                indicator.yOffset = indicatorYOffset
                val indicatorHeight =
                    DisplayUtils.dimenResToPxFloat(context, R.dimen.dp_3)
                indicator.lineHeight = indicatorHeight
                val indicatorWidth =
                    DisplayUtils.dimenResToPxFloat(context, R.dimen.dp_0)
                indicator.lineWidth = indicatorWidth
                val indicatorRoundRadius =
                    DisplayUtils.dimenResToPxFloat(context, R.dimen.dp_3)
                indicator.roundRadius = indicatorRoundRadius
                return indicator
            }
        }
        setNavigator(commonNavigator)
        bindPageListener(viewPager)
    }

    /**
     * ViewPager2 events are forwarded by hand to MagicIndicator's onPageSelected, onPageScrolled
     * and onPageScrollStateChanged, which the navigator needs in order to animate the titles and
     * the indicator.
     */
    private fun bindPageListener(viewPager: ViewPager2) {
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                this@QuecGuestSmartHomeTabLayout.onPageSelected(position)
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                this@QuecGuestSmartHomeTabLayout.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                this@QuecGuestSmartHomeTabLayout.onPageScrollStateChanged(state)
            }
        })
    }
}
