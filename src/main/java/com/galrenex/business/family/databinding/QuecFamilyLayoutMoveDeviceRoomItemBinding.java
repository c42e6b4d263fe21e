/*
 * Exposes only a ConstraintLayout root through getRoot; it declares no child view fields and no
 * bind or inflate method of its own.
 */
package com.galrenex.business.family.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class QuecFamilyLayoutMoveDeviceRoomItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
