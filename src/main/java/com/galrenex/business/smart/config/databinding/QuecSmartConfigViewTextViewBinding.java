/*
 * Implements ViewBinding by returning from getRoot the TextView held in its private, non-final
 * root field.
 */
package com.galrenex.business.smart.config.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QuecSmartConfigViewTextViewBinding implements ViewBinding {
  @NonNull
  private TextView root;

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }
}
