/*
 * Binding for the grid item layout that exposes only its root ConstraintLayout through getRoot,
 * with no child view fields.
 */
package com.galrenex.business.scene.device.list.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class QuecSceneDeviceListGridItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
