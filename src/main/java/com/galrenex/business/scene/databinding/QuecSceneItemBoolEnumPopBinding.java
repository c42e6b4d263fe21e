/*
 * Implements ViewBinding by returning a RelativeLayout root from getRoot; no child views are
 * exposed as fields.
 */
package com.galrenex.business.scene.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QuecSceneItemBoolEnumPopBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
