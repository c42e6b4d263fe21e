/*
 * Exposes a LinearLayout field as the root view through the ViewBinding interface's getRoot.
 */
package com.galrenex.business.family.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class QuecFamilyPermissionDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
