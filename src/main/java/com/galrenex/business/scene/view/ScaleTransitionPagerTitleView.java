/*
 * A pager title that adds scaling with the swipe to the color change of
 * ColorTransitionPagerTitleView. The title being entered grows to full size, and the one being
 * left shrinks to minScale. Both effects follow the percentages the navigator passes to onEnter
 * and onLeave.
 */
package com.galrenex.business.scene.view;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView {
    /**
     * The size of a fully left title, as a fraction of full size; a value of 1.0 turns scaling
     * off.
     */
    private float minScale = 0.9f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    public float getMinScale() {
        return minScale;
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Grows from minScale at 0% to 1.0 at 100%. With 0.9, 50% gives 0.95.
        setScaleX(minScale + (1.0f - minScale) * enterPercent);
        setScaleY(minScale + (1.0f - minScale) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // Shrinks from 1.0 at 0% to minScale at 100%. Both axes match, which keeps the
        // proportions.
        setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
        setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
    }

    /**
     * The new value takes effect at the next onEnter or onLeave; the current scale is not changed
     * here.
     */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }
}
