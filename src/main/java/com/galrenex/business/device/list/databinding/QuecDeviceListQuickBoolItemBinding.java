/*
 * Binds an item layout with a RelativeLayout root; getRoot returns the rootView field, and no
 * child views are bound.
 */
package com.galrenex.business.device.list.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QuecDeviceListQuickBoolItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
