/*
 * Gives a theme title list item a ViewBinding whose root, returned by getRoot, is a single
 * TextView with no child view fields.
 */
package com.galrenex.business.family.theme.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** 主题标题item */
public final class QuecFamilyThemeItemThemeTitleBinding implements ViewBinding {
  @NonNull private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

}
