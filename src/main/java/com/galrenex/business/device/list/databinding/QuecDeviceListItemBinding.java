/*
 * Wraps an item layout whose root is a ConstraintLayout; getRoot returns the rootView field, and
 * no children are bound.
 */
package com.galrenex.business.device.list.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class QuecDeviceListItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
