/*
 * Implements ViewBinding for a ConstraintLayout-rooted item by returning the stored rootView from
 * getRoot; it declares no inflate or bind factory.
 */
package com.galrenex.business.family.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class QuecFamilyRoomManagerItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
