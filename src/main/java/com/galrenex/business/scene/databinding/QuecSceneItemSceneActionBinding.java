/*
 * Implements ViewBinding with a LinearLayout root returned from getRoot; no child views are
 * published as fields.
 */
package com.galrenex.business.scene.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QuecSceneItemSceneActionBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
