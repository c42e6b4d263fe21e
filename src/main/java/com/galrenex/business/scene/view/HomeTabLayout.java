/*
 * A tab strip for a ViewPager2, built on MagicIndicator. setData builds a CommonNavigator whose
 * adapter makes one bold, scaling title for each list entry and a rounded line indicator. It then
 * registers a page callback that forwards the pager's scroll and selection events to the
 * indicator, so the strip follows swipes. Tapping a title selects its page unless setDisable(true)
 * has been called; this flag does not stop swiping the pager itself.
 */
package com.galrenex.business.scene.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.galrenex.basic.common.utils.DisplayUtils;
import com.galrenex.business.scene.bean.IntelligenceModel;
import com.galrenex.ui.config.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class HomeTabLayout extends MagicIndicator {

    /**
     * Each title's click listener reads this when the tap happens, so changing it also affects
     * titles that already exist.
     */
    boolean disabled;

    public HomeTabLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public HomeTabLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

    }

    private List items = new ArrayList();

    private void bindNavigator(List list, ViewPager2 pager) {
        CommonNavigator navigator = new CommonNavigator(getContext());
        // When the strip scrolls to the selected title, it places that title at 65% of the strip's
        // width instead of the middle.
        navigator.setScrollPivotX(0.65F);
        // Each call makes a new navigator and adapter, which replace the ones set before.
        navigator.setAdapter(new NavigatorAdapter(list, pager));
        setNavigator(navigator);
        bindViewPager(pager);
    }

    public void setData(List list, ViewPager2 pager) {
        bindNavigator(list, pager);
        items = list;
    }

    public void setDisable(boolean disable) {
        disabled = disable;
    }

    /**
     * CommonNavigator asks this adapter for the title count, for one title view per index and for
     * a single indicator.
     */
    private class NavigatorAdapter extends CommonNavigatorAdapter {

        private final List list;
        private final ViewPager2 pager;

        private NavigatorAdapter(List list, ViewPager2 pager) {
            this.list = list;
            this.pager = pager;
        }

        /**
         * The method needs API 23 because Context.getColor exists only from that level.
         */
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
            Object item = list.get(index);
            // Entries of any other type still get a tab, but it has no text.
            if (item instanceof IntelligenceModel) {
                simplePagerTitleView.setText(((IntelligenceModel) item).getName());
            }
            // The padding is 12dp before the text and 4dp after it. Width is capped at 220dp, and
            // longer names end in an ellipsis.
            int paddingStart = UIUtil.dip2px(context, 12.0);
            int paddingEnd = UIUtil.dip2px(context, 4.0);
            simplePagerTitleView.setMaxWidth(UIUtil.dip2px(context, 220.0));
            simplePagerTitleView.setEllipsize(TextUtils.TruncateAt.END);
            simplePagerTitleView.setPadding(paddingStart, 0, paddingEnd, 0);
            simplePagerTitleView.setTypeface(null, Typeface.BOLD);
            simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.W3));
            simplePagerTitleView.setSelectedColor(context.getColor(R.color.W1));
            // Each listener keeps its own index, so a tap selects that title's page. While
            // disabled is set, the tap does nothing.
            simplePagerTitleView.setOnClickListener(view -> {
                if (disabled) return;
                pager.setCurrentItem(index);
            });
            return simplePagerTitleView;
        }

        @Override
        public int getCount() {
            // A null list gives zero tabs instead of throwing.
            return list == null ? 0 : list.size();
        }

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            // MODE_EXACTLY draws the line at the fixed width set below, not at the title's width.
            // Each size comes from a dimension resource, converted to pixels and cut to an int.
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setYOffset((int) DisplayUtils.dimenResToPxFloat(context, R.dimen.dp_9));
            indicator.setLineHeight((int) DisplayUtils.dimenResToPxFloat(context, R.dimen.dp_3));
            indicator.setLineWidth((int) DisplayUtils.dimenResToPxFloat(context, R.dimen.dp_0));
            indicator.setRoundRadius((int) DisplayUtils.dimenResToPxFloat(context, R.dimen.dp_3));
            return indicator;
        }

    }

    /**
     * Passes each ViewPager2 page event to MagicIndicator's own handlers, which pass it on to the
     * navigator. This keeps the indicator line and the title scaling in step with the swipe.
     */
    public void bindViewPager(ViewPager2 pager2) {
        pager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                HomeTabLayout.this.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                HomeTabLayout.this.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                HomeTabLayout.this.onPageScrollStateChanged(state);
            }
        });
    }
}
