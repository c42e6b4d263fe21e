/*
 * Satisfies the ViewBinding contract with a LinearLayout root, which getRoot returns exactly as
 * held in the non-final rootLayout field.
 */
package com.galrenex.business.personal.center.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QuecPersonalCenterServiceNavItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }
}
