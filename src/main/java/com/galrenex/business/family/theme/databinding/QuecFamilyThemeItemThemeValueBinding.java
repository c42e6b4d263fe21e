/*
 * Gives a theme value list item a ViewBinding whose root, returned by getRoot, is a
 * ConstraintLayout; it exposes no child views as fields.
 */
package com.galrenex.business.family.theme.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** 主题值item */
public final class QuecFamilyThemeItemThemeValueBinding implements ViewBinding {
  @NonNull private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
