/*
 * Implements ViewBinding for a ConstraintLayout root, with getRoot returning the rootView field
 * typed as ConstraintLayout.
 */
package com.galrenex.business.automate.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class QuecAutomateItemConditionBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
