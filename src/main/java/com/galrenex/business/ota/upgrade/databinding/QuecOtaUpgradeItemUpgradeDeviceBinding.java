/*
 * Implements ViewBinding by exposing only a ConstraintLayout root through getRoot, with no child
 * view fields for callers to use.
 */
package com.galrenex.business.ota.upgrade.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class QuecOtaUpgradeItemUpgradeDeviceBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
