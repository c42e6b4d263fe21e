/*
 * View binding whose only member is a FrameLayout root, returned as is by getRoot; no child views
 * are bound.
 */
package com.galrenex.one.click.login.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QuecOneClickLoginActivityOneKeyLoginBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;
  
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return this.rootView;
  }
}
