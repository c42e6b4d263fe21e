/*
 * Implements the ViewBinding contract for a layout rooted in a LinearLayout, which getRoot returns
 * as its typed root.
 */
package com.galrenex.business.quecMain.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityRnTestBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
