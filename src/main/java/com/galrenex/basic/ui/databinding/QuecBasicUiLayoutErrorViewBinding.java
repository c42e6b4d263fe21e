/*
 * Implements ViewBinding for the default error view layout; getRoot returns the ConstraintLayout
 * held in the private root field.
 */
package com.galrenex.basic.ui.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 默认的错误提示界面
 * <p>
 */

public final class QuecBasicUiLayoutErrorViewBinding implements ViewBinding {

    @NonNull
    private ConstraintLayout root;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
