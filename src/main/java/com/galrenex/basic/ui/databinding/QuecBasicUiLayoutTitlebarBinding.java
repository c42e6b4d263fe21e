/*
 * Implements ViewBinding for the basic title bar layout; getRoot returns the ConstraintLayout held
 * in the private root field.
 */
package com.galrenex.basic.ui.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 基础UI标题栏布局
 * <p>
 */

public final class QuecBasicUiLayoutTitlebarBinding implements ViewBinding {

    @NonNull
    private ConstraintLayout root;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
