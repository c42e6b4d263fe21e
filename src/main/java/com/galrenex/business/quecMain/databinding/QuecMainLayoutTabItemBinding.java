/*
 * Implements the ViewBinding contract with a ConstraintLayout root, which getRoot returns as the
 * typed root view.
 */
package com.galrenex.business.quecMain.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class QuecMainLayoutTabItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
