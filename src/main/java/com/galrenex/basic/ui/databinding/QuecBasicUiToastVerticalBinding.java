/*
 * Implements ViewBinding for the vertical toast layout; getRoot returns the LinearLayout held in
 * the root field.
 */
package com.galrenex.basic.ui.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 垂直状态显示Toast
 * <p>
 */
public final class QuecBasicUiToastVerticalBinding implements ViewBinding {

    @NonNull
    private LinearLayout root;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }
}
