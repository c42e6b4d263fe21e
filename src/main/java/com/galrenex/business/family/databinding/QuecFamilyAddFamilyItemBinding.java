/*
 * Declares a ViewBinding for a RelativeLayout-rooted item whose getRoot returns its rootView field
 * as stored.
 */
package com.galrenex.business.family.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QuecFamilyAddFamilyItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
