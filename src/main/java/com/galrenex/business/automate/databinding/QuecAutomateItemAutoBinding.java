/*
 * Implements ViewBinding for a layout whose root is an AnimationCardView; getRoot returns the
 * rootView field typed as that class.
 */
package com.galrenex.business.automate.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.galrenex.basic.ui.cardView.AnimationCardView;

public final class QuecAutomateItemAutoBinding implements ViewBinding {
  @NonNull
  private AnimationCardView rootView;

  @Override
  @NonNull
  public AnimationCardView getRoot() {
    return rootView;
  }
}
