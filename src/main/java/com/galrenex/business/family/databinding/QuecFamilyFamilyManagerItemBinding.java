/*
 * Exposes a ConstraintLayout as a binding's root. getRoot returns whatever the rootView field
 * holds.
 */
package com.galrenex.business.family.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class QuecFamilyFamilyManagerItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
