/*
 * Binds a layout whose LinearLayout root has no child views bound by id.
 */
package com.galrenex.business.automate.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QuecFamilyLocationSearchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private QuecFamilyLocationSearchItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuecFamilyLocationSearchItemBinding bind(@NonNull View rootView) {
    // With no lookups, the missing-view error cannot occur here. A root that is not a LinearLayout
    // fails the cast with ClassCastException.
    return new QuecFamilyLocationSearchItemBinding((LinearLayout) rootView);
  }
}
