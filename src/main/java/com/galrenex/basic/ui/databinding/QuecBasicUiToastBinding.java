/*
 * Implements ViewBinding for the toast layout; getRoot returns the LinearLayout held in the root
 * field.
 */
package com.galrenex.basic.ui.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Toast布局
 * <p>
 */
public final class QuecBasicUiToastBinding implements ViewBinding {

  @NonNull
  private LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return this.root;
  }
}
