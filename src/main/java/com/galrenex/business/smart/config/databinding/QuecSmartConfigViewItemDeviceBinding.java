/*
 * Implements ViewBinding by returning from getRoot the FrameLayout held in its private, non-final
 * root field.
 */
package com.galrenex.business.smart.config.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QuecSmartConfigViewItemDeviceBinding implements ViewBinding {
  @NonNull
  private FrameLayout root;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }
}
