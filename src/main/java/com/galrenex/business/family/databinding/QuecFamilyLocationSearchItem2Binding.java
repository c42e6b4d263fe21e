/*
 * Exposes only a ConstraintLayout root through getRoot; no child views, constructor or bind method
 * are declared here.
 */
package com.galrenex.business.family.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class QuecFamilyLocationSearchItem2Binding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
