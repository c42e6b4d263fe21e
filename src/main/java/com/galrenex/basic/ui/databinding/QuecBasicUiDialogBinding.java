/*
 * Implements ViewBinding for a dialog layout rooted in a RelativeLayout; getRoot hands back the
 * stored root field without any lookup.
 */
package com.galrenex.basic.ui.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 基础UI自定义dialog
 * <p>
 */
public final class QuecBasicUiDialogBinding implements ViewBinding {

  @NonNull
  private RelativeLayout root;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return this.root;
  }
}
