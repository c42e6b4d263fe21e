/*
 * Meets the ViewBinding contract for a LinearLayout root: getRoot returns whatever the private
 * rootView field holds.
 */
package com.galrenex.business.automate.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QuecAutoSelectDateDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
