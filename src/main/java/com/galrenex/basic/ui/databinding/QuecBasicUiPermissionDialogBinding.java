/*
 * Implements ViewBinding for the permission request dialog layout; getRoot returns the
 * RelativeLayout held in the root field.
 */
package com.galrenex.basic.ui.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 权限申请dialog
 * <p>
 */

public final class QuecBasicUiPermissionDialogBinding implements ViewBinding {

    @NonNull
    private RelativeLayout root;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.root;
    }
}
