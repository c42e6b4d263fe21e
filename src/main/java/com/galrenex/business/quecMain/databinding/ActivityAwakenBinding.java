/*
 * Implements the ViewBinding contract for a layout whose root is a ConstraintLayout, which getRoot
 * returns as the typed root.
 */
package com.galrenex.business.quecMain.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ActivityAwakenBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
