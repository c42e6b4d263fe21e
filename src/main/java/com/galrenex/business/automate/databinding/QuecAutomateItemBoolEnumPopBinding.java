/*
 * Implements ViewBinding for a RelativeLayout root, with getRoot returning the rootView field
 * typed as RelativeLayout.
 */
package com.galrenex.business.automate.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QuecAutomateItemBoolEnumPopBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
