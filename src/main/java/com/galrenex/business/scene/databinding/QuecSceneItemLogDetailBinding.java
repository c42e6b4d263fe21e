/*
 * Exposes a ConstraintLayout as the root of this view binding through getRoot, and publishes no
 * child views.
 */
package com.galrenex.business.scene.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class QuecSceneItemLogDetailBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
