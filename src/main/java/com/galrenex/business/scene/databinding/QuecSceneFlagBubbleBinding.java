/*
 * View binding that holds just a root FrameLayout; getRoot returns that field and nothing else is
 * bound.
 */
package com.galrenex.business.scene.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QuecSceneFlagBubbleBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
