/*
 * A flag for the color picker: it inflates a bubble layout and tints the bubble image with the
 * color the picker reports on each refresh. Flip events are ignored, so the bubble looks the same
 * when flipped.
 */
package com.galrenex.business.scene.view;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.ImageViewCompat;

import com.galrenex.business.scene.R;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.flag.FlagView;

public class QuecBubbleFlag extends FlagView {

    private final AppCompatImageView bubbleView;

    public QuecBubbleFlag(Context context) {
        super(context, R.layout.quec_scene_flag_bubble);
        bubbleView = findViewById(R.id.bubble);
    }

    @Override
    public void onFlipped(Boolean isFlipped) {
    }

    @Override
    public void onRefresh(ColorEnvelope envelope) {
        ImageViewCompat.setImageTintList(bubbleView, ColorStateList.valueOf(envelope.getColor()));
    }
}
