/*
 * A MagicIndicator tab strip that follows a ViewPager2 over a list of rooms or families. setData
 * builds a CommonNavigator with a TabAdapter over the list, then registers a page callback. That
 * callback forwards scroll and selection events to the indicator and stores the selected room's id
 * in preferences under "room_id". The disabled flag is read by TabAdapter's click handler to
 * ignore taps, and items is indexed by page position in saveSelectedRoom.
 */
package com.galrenex.business.family.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import KeyValueStore.PreferenceHelper;

import com.galrenex.business.family.api.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class HomeTabLayout extends MagicIndicator {
    /**
     * 是否禁止点击
     */
    boolean disabled;
    /**
     * Replaced by setData and may become null there. Only RoomModel entries give a stored room id;
     * anything else stores an empty one.
     */
    private List items = new ArrayList<>();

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

    private void setupNavigator(List items, ViewPager2 viewPager2) {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setScrollPivotX(0.65f);
        TabAdapter tabAdapter = new TabAdapter(this, items, viewPager2);
        commonNavigator.setAdapter(tabAdapter);
        setNavigator(commonNavigator);
        // Each call registers another callback on the pager, and callbacks from earlier calls stay
        // registered.
        bindPager(viewPager2);
    }

    public void saveSelectedRoom(int position) {
        // This write is final only when items is null. Otherwise the item at position 0 decides
        // below. Example: with items [FamilyModel, RoomModel with frid "r1"], page 0 stores "" and
        // page 1 stores "r1".
        if (position == 0) {
            PreferenceHelper.getInstance().put("room_id", "");
        }
        if (items == null) {
            return;
        }
        // A position at or past the list size throws IndexOutOfBoundsException.
        Object item = items.get(position);
        if (item instanceof RoomModel) {
            RoomModel roomModel = (RoomModel) item;
            PreferenceHelper.getInstance().put("room_id", roomModel.getFrid());
        } else {
            PreferenceHelper.getInstance().put("room_id", "");
        }

    }

    public void setData(List items, ViewPager2 viewPager2) {
        // The navigator is built before the field is assigned, but the adapter keeps the same list
        // reference, so both index one list.
        setupNavigator(items, viewPager2);
        this.items = items;
    }

    public void setDisable(boolean disable) {
        this.disabled = disable;
    }

    public void bindPager(ViewPager2 viewPager2) {
        // The indicator does not listen to the pager itself; these forwards drive its scrolling
        // and title animations.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                HomeTabLayout.this.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                HomeTabLayout.this.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                HomeTabLayout.this.onPageSelected(position);
                // Tab taps call setCurrentItem, so both swipes and taps reach this save.
                saveSelectedRoom(position);
            }
        });
    }
}
