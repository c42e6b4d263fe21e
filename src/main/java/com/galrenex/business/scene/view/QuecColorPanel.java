package com.galrenex.business.scene.view;

import android.content.Context;
import android.util.AttributeSet;

import com.skydoves.colorpickerview.ColorPickerView;

/**
 * The colour palette of a scene's colour action; setCurrentColor moves the selector to a colour.
 */
public class QuecColorPanel extends ColorPickerView {

    public QuecColorPanel(Context context) {
        super(context);
    }

    public QuecColorPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentColor(int color) {
        try {
            selectByHsvColor(color);
        } catch (IllegalAccessException e) {
            // The palette is not an HSV palette: the colour stays unselected.
        }
    }
}
