/*
 * Draws a colour-picker flag as a bubble inflated from its own layout and tints the bubble image
 * with the colour it is handed.
 */
package com.galrenex.business.device.group.view.colorpanel;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;

import com.galrenex.business.device.group.R;
import com.skydoves.colorpickerview.flag.FlagView;

import xMec4PfXCj.sb9LTGzz5l_2;

public class QuecBubbleFlag extends FlagView {
    private final AppCompatImageView bubbleView;

    public QuecBubbleFlag(Context context) {
        super(context, R.layout.quec_device_group_flag_bubble);
        bubbleView = findViewById(R.id.bubble);
    }

    /**
     * Wraps the int colour read from colorEnvelope in a single-state ColorStateList and applies it
     * as the bubble image tint, replacing any earlier tint.
     */
    @Override
    public void sLQPambM8r(sb9LTGzz5l_2 colorEnvelope) {
        ImageViewCompat.setImageTintList(bubbleView, ColorStateList.valueOf(colorEnvelope.sb9LTGzz5l()));
    }
}
