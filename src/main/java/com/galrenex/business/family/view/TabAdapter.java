/*
 * Supplies MagicIndicator's CommonNavigator with one title view per list item and a line
 * indicator. Titles show a room or family name in bold 16sp text, ellipsized at 220dp, colored W4
 * when normal and W1 when selected. Tapping a title moves the shared ViewPager2 unless the owning
 * HomeTabLayout is disabled. The count comes from the same list that HomeTabLayout indexes when
 * saving the selected room.
 */
package com.galrenex.business.family.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.galrenex.basic.common.utils.DisplayUtils;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.api.model.RoomModel;
import com.galrenex.ui.config.R;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

class TabAdapter extends CommonNavigatorAdapter {

    final HomeTabLayout tabLayout;
    final ViewPager2 pager;
    /**
     * The same reference that HomeTabLayout stores; a null list gives no tabs.
     */
    final List items;

    TabAdapter(HomeTabLayout tabLayout, List items, ViewPager2 pager) {
        this.tabLayout = tabLayout;
        this.items = items;
        this.pager = pager;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
        // Items that are neither RoomModel nor FamilyModel get a title with no text.
        Object item = items.get(index);
        if (item instanceof RoomModel) {
            RoomModel room = (RoomModel) item;
            titleView.setText(room.getRoomName());
        } else if (item instanceof FamilyModel) {
            FamilyModel family = (FamilyModel) item;
            titleView.setText(family.getFamilyName());
        }

        // The padding is uneven: 12dp on the left and 4dp on the right.
        int leftPadding = UIUtil.dip2px(context, 12d);
        int rightPadding = UIUtil.dip2px(context, 4d);
        titleView.setMaxWidth(UIUtil.dip2px(context, 220d));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setPadding(leftPadding, 0, rightPadding, 0);
        // 设置字体样式
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        titleView.setNormalColor(ContextCompat.getColor(context, R.color.W4));
        titleView.setSelectedColor(ContextCompat.getColor(context, R.color.W1));
        // The disabled flag is read on every tap, so setDisable also affects titles that already
        // exist. The captured index is the page to open.
        titleView.setOnClickListener(v -> {
            if (tabLayout.disabled) {
                return;
            }
            pager.setCurrentItem(index);
        });

        return titleView;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getTitleView is never asked for any index.
        return items == null ? 0 : items.size();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the width set below rather than the title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // Each dimension resource is read as float pixels, then truncated to int.
        indicator.setYOffset((int) DisplayUtils.dimenResToPxFloat(context, R.dimen.dp_9));
        indicator.setLineHeight((int) DisplayUtils.dimenResToPxFloat(context, R.dimen.dp_3));
        indicator.setLineWidth((int) DisplayUtils.dimenResToPxFloat(context, R.dimen.dp_0));
        indicator.setRoundRadius((int) DisplayUtils.dimenResToPxFloat(context, R.dimen.dp_3));
        return indicator;
    }
}
