/*
 * Exposes an AnimationCardView as this view binding's root through getRoot; it has no fields for
 * child views.
 */
package com.galrenex.business.scene.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galrenex.basic.ui.cardView.AnimationCardView;

public final class QuecSceneItemSceneBinding implements ViewBinding {
  @NonNull
  private AnimationCardView rootView;

  @Override
  @NonNull
  public AnimationCardView getRoot() {
    return rootView;
  }
}
