/*
 * Implements the ViewBinding contract for a check box layout whose root is a ShapeFrameLayout,
 * which getRoot returns as stored.
 */
package com.galrenex.basic.ui.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeFrameLayout;

/**
 * 自定义check box
 * <p>
 */

public final class QuecBasicUiCustomCheckBoxBinding implements ViewBinding {

    @NonNull
    private ShapeFrameLayout root;

    @Override
    @NonNull
    public ShapeFrameLayout getRoot() {
        return this.root;
    }
}
